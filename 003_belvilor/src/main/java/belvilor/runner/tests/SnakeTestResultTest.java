/*
 * Checks how one test result counts runs, successes, failures and regressions, how it is restored
 * from a saved line, and how its score falls with hint and solution use.
 */
package belvilor.runner.tests;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.SnakeTestResult;
import belvilor.tests.CellTest;

public class SnakeTestResultTest {

	private SnakeTestResult newResult() throws NoSuchMethodException {
		return new SnakeTestResult(1.42, CellTest.class.getMethod("testRowField"));
	}

	@Test
	public void testCountsRegressionsAndLine() throws Exception {
		SnakeTestResult result = newResult();
		// A failure before any success is no regression; each failure after one is.
		result.logTestFailure();
		result.logTestSuccess();
		result.logTestFailure();
		result.logTestFailure();
		Assert.assertEquals(3, result.getFailCount());
		// Four runs: three failures and one success; the last two failures come after the success,
		// so two regressions.
		Assert.assertEquals("Exercise 1.42\tRun: 4\tSucceeded: 1\tFailed: 3\tRegressed: 2\tH0S0\ttestRowField\n",
				result.toString());
	}

	@Test
	public void testUpdateFromFileSetsCountsAndFlags() throws Exception {
		SnakeTestResult result = newResult();
		// Succeeded is derived as 5 runs minus 2 failures, which gives 3; true and false become
		// H1S0.
		result.updateFromFile("5", "2", "1", true, false);
		Assert.assertEquals("Exercise 1.42\tRun: 5\tSucceeded: 3\tFailed: 2\tRegressed: 1\tH1S0\ttestRowField\n",
				result.toString());
	}

	@Test
	public void testScore() throws Exception {
		SnakeTestResult result = newResult();
		result.logTestFailure();
		result.setHintAccessed();
		Assert.assertEquals("No success scores nothing", 0.0, result.getScore(), 0.0);
		result.logTestSuccess();
		// One success less 0.5 for the hint leaves 1.5.
		Assert.assertEquals("A hint takes off 0.5", 1.5, result.getScore(), 0.0);
		result.setSolutionAccessed();
		Assert.assertEquals("A solution takes off 1.0 more", 0.5, result.getScore(), 0.0);
	}
}
