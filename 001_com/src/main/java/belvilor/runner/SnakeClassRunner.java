package belvilor.runner;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;

/**
 * Runs the tests of one class whose task is at most the next task of ProgressTracker, and ignores
 * the tests of later tasks.
 */
public class SnakeClassRunner extends BlockJUnit4ClassRunner {

    public SnakeClassRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected boolean isIgnored(FrameworkMethod method) {
        return super.isIgnored(method)
                || method.getAnnotation(Task.class).value() > ProgressTracker.getNextQuestion();
    }
}
