package belvilor;

import org.junit.runner.JUnitCore;

/*
 * Runs the snake game test suite through the JUnit console runner
 */
public class BelviLorRunner {
    public static void main(String[] args) {
        // Hands the suite name to JUnit's console entry point, which exits the JVM when it
        // finishes.
        JUnitCore.main("belvilor.tests.BelviLorSuite");
    }
}
