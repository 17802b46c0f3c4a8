/*
 * Runs the test classes from ProgressTracker.getTestClasses, each through a SnakeClassRunner,
 * whatever class the suite is attached to. Around the run it clears the collected results, then
 * advances saved progress and logs the results.
 */
package belvilor.runner;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;

public class SnakeSuite extends Suite {

	public SnakeSuite(Class<?> klass) throws InitializationError {
		super(klass, getRunners(klass));
	}

	private static List<Runner> getRunners(Class<?> klass) throws InitializationError {

		List<Runner> runners = new ArrayList<Runner>();
		for (Class<?> annotatedClass : ProgressTracker.getTestClasses()) {
			runners.add(new SnakeClassRunner(annotatedClass));
		}
		return runners;
	}

	@Override
	public void run(RunNotifier notifier) {
		// Add Listener
		notifier.addListener(new SnakeRunListener());
		// Cleared before running so results from an earlier run in the same JVM are not counted.
		ProgressTracker.ResultCollector.reset();

		// Run Test
		super.run(notifier);
		logTestRun();
	}

	private void logTestRun() {
		// Find latest question passed
		List<Failure> failures = ProgressTracker.ResultCollector.getFailures();
		// Progress moves to the next question only when no test failed at all.
		if (failures.isEmpty()) {
			ProgressTracker.setLastQuestionCompleted(ProgressTracker.getNextQuestion());
		}
		ProgressTracker.logResults();
	}
}
