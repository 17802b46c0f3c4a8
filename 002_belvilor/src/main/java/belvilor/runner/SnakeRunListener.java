package belvilor.runner;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

import belvilor.hint.HintUI;

/**
 * Determines which tests were executed and which failed. Active during the execution of the tests
 * in the suite.
 * 
 * In the event that a test failed, the {@link ProgressTracker.ResultCollector} class is updated;
 * in the event that a test was executed the task is recorded with the <code>ResultCollector</code>
 * class.
 * 
 * @see ProgressTracker.ResultCollector
 * @see SnakeSuite
 */
public class SnakeRunListener extends RunListener {

    private HintUI ui;
    
    @Override
    public void testFailure(Failure failure) throws Exception {
        super.testFailure(failure);
        ProgressTracker.ResultCollector.addFailure(failure);
    }
    
    @Override
    public void testStarted(Description description) throws Exception {
        super.testStarted(description);
        // Every test in the suite must carry @Task; otherwise getAnnotation returns null and this
        // throws.
        ProgressTracker.ResultCollector.addTask(description.getAnnotation(Task.class).value());
    }

}
