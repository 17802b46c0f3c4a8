package belvilor.runner.tests;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

import belvilor.socket.tests.SnakeResultProtocolTest;

/**
 * Runs the runner tests together with the socket protocol test.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
	ProgressTrackerTest.class,
	SnakeTestResultTest.class,
	RunnerTest.class, 
	ReportTest.class,
	SnakeResultProtocolTest.class
})
public class SnakeGameTesterSuite {
	
}
