/*
 * Feeds JUnit run events into ProgressTracker.ResultCollector, recording each failure and the
 * @Task number of every started test.
 */
package belvilor.runner;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

public class SnakeRunListener extends RunListener {
	@Override
	public void testFailure(Failure failure) throws Exception {
		super.testFailure(failure);
		ProgressTracker.ResultCollector.addFailure(failure);
	}

	@Override
	public void testStarted(Description description) throws Exception {
		super.testStarted(description);
		// Expects every started test to carry a @Task annotation.
		ProgressTracker.ResultCollector.addTask(description.getAnnotation(Task.class).value());
	};
}
