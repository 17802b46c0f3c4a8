/*
 * Acts as the JUnit suite runner: it runs one SnakeClassRunner per class from
 * ProgressTracker.getTestClasses and then records progress. Each run resets ResultCollector and
 * attaches a SnakeRunListener so that test starts and failures are collected. It then runs the
 * children and finally logs the run through ProgressTracker.
 */
package belvilor.runner;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;

/**
 * The actual test runner. Uses {@link ProgressTracker} to keep track of test executions and
 * failures.
 * 
 */
public class SnakeSuite extends Suite {
       
    public SnakeSuite(Class<?> klass) throws InitializationError {
        // The klass argument is only passed on to Suite. The child classes come from the fixed
        // list in ProgressTracker.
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
        // The listener and the reset must come before super.run. Otherwise this run's events would
        // be missed or mixed with an earlier run's.
        notifier.addListener(new SnakeRunListener());
        ProgressTracker.ResultCollector.reset();
        super.run(notifier);
        logTestRun();
    }
    
    private void logTestRun() {
        List<Failure> failures = ProgressTracker.ResultCollector.getFailures();
        if (failures.isEmpty()) {
            // A run with no failures advances the stored progress to the next task before results
            // are logged. Any failure leaves the progress unchanged, and logResults then opens the
            // hint window.
            ProgressTracker.setLastQuestionCompleted(ProgressTracker.getNextQuestion());
        }
        ProgressTracker.logResults();
    }

}
