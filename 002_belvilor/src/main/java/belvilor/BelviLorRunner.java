package belvilor;

import org.junit.runner.JUnitCore;

/**
 * The only class that needs to be run. This will execute the test suite
 * belvilor.tests.BelviLorSuite.
 * 
 * @see belvilor.tests.BelviLorSuite
 */
public class BelviLorRunner {

    /**
     * JUnitCore.main runs the named test classes and then exits the JVM with the overall result
     * status.
     */
    public static void main(String[] args) {
        JUnitCore.main("belvilor.tests.BelviLorSuite");
    }

}
