package belvilor.runner;

import java.lang.reflect.Method;

/**
 * Class which maps execution results to a given JUnit <code>Test</code>.
 * 
 * This is used by the {@link Report} class to record the results of a <code>Test</code> execution.
 * 
 * During a typical execution, this will be created for each test, and the appropriate methods
 * called to log both success and failure of the executed test(s).
 * 
 * 
 * @see Report
 * @see ProgressTracker
 * @see SnakeRunListener
 * @see SnakeSuite
 */
public class SnakeTestResult {
    
    private double task;
    private Method method;
    private int failedCount = 0, runCount = 0, regressionCount = 0;
    
    /**
     * Construct a new <code>SnakeTestResult</code> pairing the given Task with the given Method
     * @param task the task number from the method's {@link Task} annotation
     * @param method the JUnit Method being tested for success or failure
     */
    public SnakeTestResult(double task, Method method) {
        this.task = task;
        this.method = method;
    }
    
    public void logTestSuccess() {
        runCount++;
    }

    /**
     * A failure counts as a regression whenever any earlier run of this test succeeded. After one
     * success and then one failure, run is 2 and failed is 1, so regressed becomes 1. Failing on
     * every run leaves run equal to failed, so there is no regression.
     */
    public void logTestFailure() {
        runCount++;
        failedCount++;
        if (runCount != failedCount) {
            regressionCount++;
        }
    }
    
    public Method getMethod() {
        return method;
    }
    
    /**
     * This format must stay in step with Report.createResultFromValues, which depends on the
     * fields' tab positions and on the double tab before the method name.
     */
    @Override
    public String toString() {
        return "Exercise " + task + 
                "\tRun: " + runCount + 
                "\tSucceeded: " + (runCount - failedCount) + 
                "\tFailed: " + failedCount + 
                "\tRegressed: " + regressionCount +
                "\t\t" + method.getName() + "\n";
    }
    
    /**
     * Adds the values from the Report file to this instance.
     * 
     * For example, if the report.txt contained the text:<br>
     * <pre>Exercise 3.0	Run: 2	Succeeded: 0	Failed: 2	Regressed: 1		methodName</pre>
     * then calling this with <code>addValuesFromFile("2", "2", "1");</code> with the pairing 
     * <code>3.0, methodName()</code>.
     * 
     * @param run the value of Run: from the report
     * @param failed the value of Failed: from the report
     * @param regressed the value of Regressed: from the report
     */
    public void addValuesFromFile(String run, String failed, String regressed) {
        // This replaces the counts rather than adding to them, and throws NumberFormatException on
        // non-numeric text.
        this.runCount = Integer.parseInt(run);
        this.failedCount = Integer.parseInt(failed);
        this.regressionCount = Integer.parseInt(regressed);
    }
}
