package belvilor.runner;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;

/**
 * By providing this custom Suite, test execution is started from this class.  Using customized SnakeRunListener and
 * SnakeClassRunner, a custom result collection can be done to support the project's test execution logic and logging.
 */
public class SnakeSuite extends Suite {
    public SnakeSuite(Class<?> klass) throws InitializationError {
        super(klass, getRunners(klass));
    }

    private static List<Runner> getRunners(Class<?> klass) throws InitializationError {
        List<Runner> runners = new ArrayList<>();
        // Runners execute in the order of the getTestClasses array.
        for (Class<?> annotatedClass : ProgressTracker.getTestClasses()) {
            runners.add(new SnakeClassRunner(annotatedClass));
        }
        return runners;
    }

    /**
     * SnakeRunListener is attached and the results are collected on the fly. Then the results are logged.
     */
    @Override
    public void run(RunNotifier notifier) {
        // The listener is attached and the collector is reset before the run, so only this run's
        // tasks and failures are counted.
        notifier.addListener(new SnakeRunListener());
        ProgressTracker.ResultCollector.reset();
        super.run(notifier);
        // Logging happens only after super.run has returned, once every runner has reported.
        logTestRun();
    }

    private void logTestRun() {
        List<Failure> failures = ProgressTracker.ResultCollector.getFailures();
        // Progress advances only on a run with no failures, and by one step: to the task after the
        // last completed one.
        if (failures.isEmpty()) {
            ProgressTracker.setLastTaskCompleted(ProgressTracker.getNextTask());
        }

        ProgressTracker.logResults();
    }
}
