package belvilor.runner.tests;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

import belvilor.hint.tests.HintUITest;
import belvilor.socket.tests.SnakeResultProtocolTest;

/**
 * Runs the runner tests together with the socket protocol and hint window tests.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
	ProgressTrackerTest.class,
	SnakeTestResultTest.class,
	RunnerTest.class, 
	ReportTest.class,
	SnakeResultProtocolTest.class,
	HintUITest.class
})
public class SnakeGameTesterSuite {
	
}
