package belvilor.runner;

import java.lang.reflect.Method;

/**
 * A structure for storing test result.  Task activity results are stored in memory until test execution completes.
 * Lines produced by toString are parseable.
 */
public class SnakeTestResult {
    private double task;
    private Method method;
    private int runCount = 0;
    private int failedCount = 0;
    private int regressionCount = 0;
    private boolean hintGot = false;
    private boolean solGot = false;

    public SnakeTestResult(double task, Method method) {
        this.task = task;
        this.method = method;
    }

    /**
     * Test execution results are reported with one of the two methods below: logTestSuccess and logTestFailure.
     * Run count is incremented for both cases.
     */
    public void logTestSuccess() {
        runCount++;
    }

    /**
     * When a test fails, failure count also gets incremented by 1.
     * In addition to that, if the failure count and run counts are not equal, then
     * this means a test which was formerly successful failed, thus a regression.
     */
    public void logTestFailure() {
        runCount++;
        failedCount++;
        // After the increments, the counts differ only if some earlier run succeeded. From then
        // on, every later failure counts as a regression. Success then fail gives Run 2, Failed 1,
        // Regressed 1. Fail, fail gives Regressed 0. Success, fail, fail gives Regressed 2.
        if (runCount != failedCount)
            regressionCount++;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * Tab-separated line describing this result.
     * @return line ready to write to output stream
     */
    @Override
    public String toString() {
        // The succeeded count is derived rather than stored: Run 3 with Failed 1 gives Succeeded
        // 2. Fields are tab-separated and the line ends in a newline. Example: "Exercise 2.5\tRun:
        // 3\tSucceeded: 2\tFailed: 1\tRegressed: 1\tH1S0\ttestMove\n".
        return "Exercise " + task
                + "\tRun: " + runCount
                + "\tSucceeded: " + (runCount - failedCount)
                + "\tFailed: " + failedCount
                + "\tRegressed: " + regressionCount
                + "\tH" + (hintGot ? "1" : "0") + "S" + (solGot ? "1" : "0")
                + "\t" + method.getName()
                + "\n";
    }

    public void updateFromFile(String run, String failed,
                               String regressed, boolean hintAccessed, boolean solAccessed) {
        // Non-numeric counts throw NumberFormatException before any field is changed.
        this.runCount = Integer.parseInt(run);
        this.failedCount = Integer.parseInt(failed);
        this.regressionCount = Integer.parseInt(regressed);
        this.hintGot = hintAccessed;
        this.solGot = solAccessed;
    }

    public void setHintAccessed() {
        this.hintGot = true;
    }

    public void setSolutionAccessed() { this.solGot = true; }

    public int getFailCount() {
        return this.failedCount;
    }

    /**
     * 0 when the test never succeeded; otherwise 2, reduced by 0.5 when a hint
     * and by 1.0 when a solution was accessed.
     * @return score of this test
     */
    public double getScore() {
        // With no success, the score is 0 whatever was accessed. With both a hint and a solution
        // accessed, it is 2.0 - 0.5 - 1.0 = 0.5.
        if (this.runCount - this.failedCount == 0) {
            return 0.0;
        }

        double score = 2.0;
        if (hintGot)
            score -= 0.5;
        if (solGot)
            score -= 1.0;
        return score;
    }
}
