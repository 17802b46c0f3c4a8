package belvilor.runner;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.TestClass;

import belvilor.hint.HintReader;
import belvilor.hint.HintUI;
import belvilor.tests.BoardTest;
import belvilor.tests.CellTest;
import belvilor.tests.SnakeTest;
import belvilor.tests.ui.BoardUITest;
import belvilor.tests.ui.ScoreBarTest;
import belvilor.tests.ui.SnakeUITest;

/**
 * Responsible for keeping track of the execution status of the test suite. Keeps track of:
 * <ul>
 * <li>Which tasks were executed.
 * <li>Which tests were run during the given task.
 * <li>Whether or not a test failed
 * <li>Whether or not a test which previously received a green checkmark failed during a subsequent
 * run.
 * </ul>
 * 
 * This class also holds the accessor methods for the results of the test execution for use in
 * generating UI output. For example it can be used to inquire as to which tasks were executed, and
 * which failed tests occurred.
 * 
 * This class is also responsible for displaying a UI with hints when tests failed.
 * 
 */
public class ProgressTracker {

    private static Report report;
    private static List<Double> questions = null;
    /**
     * Stays at 1 unless progress.txt holds another value.
     */
    private static double lastQCompleted = 1;
    
    /**
     * volatile so the spinning loop in launchHintUI sees the write made from the Swing event
     * thread when the window closes.
     */
    private volatile static boolean hintUIRunning = false;

    private static void getQuestionNumbers() {
        questions = new ArrayList<>();
        report = new Report();
        for (Class<?> aClass : getTestClasses()) {
            TestClass testClass = new TestClass(aClass);
            List<FrameworkMethod> taskMethods = testClass.getAnnotatedMethods(Task.class);
            for (FrameworkMethod method : taskMethods) {
                double taskNumber = method.getAnnotation(Task.class).value();
                if (!questions.contains(taskNumber)) {
                    questions.add(taskNumber);
                }
                report.addTestResult(taskNumber, method.getMethod());
            }
        }
        Collections.sort(questions);
    }

    /**
     * Returns the next task that should be executed.
     * 
     * @return the number of the next task
     */
    public static double getNextQuestion() {
        // State is loaded lazily, once per JVM, on the first call.
        if (questions == null) {
            getQuestionNumbers();
            getLastQFromFile();
            report.readFromFile();
        }
        // Returns the task after lastQCompleted. With tasks [1.0, 2.0, 3.0] and lastQCompleted 1.0
        // it returns 2.0. With 1.5 it returns 2.0, and with 3.0 it falls through to the last
        // task, 3.0.
        for (int i = 0; i < questions.size(); i++) {
            double question = questions.get(i);
            if (question == lastQCompleted) {
                if (i + 1 <= questions.size() - 1) {
                    return questions.get(i + 1);
                }
            } else if (question > lastQCompleted) {
                return question;
            }
        }
        return questions.get(questions.size() - 1);
    }

    /**
     * progress.txt holds one number on its first line. If the file is absent, lastQCompleted keeps
     * its default.
     */
    private static void getLastQFromFile() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("progress.txt"));
            String line = reader.readLine();
            lastQCompleted = Double.parseDouble(line);
        } catch (FileNotFoundException e) {
            // first time running
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {}
        }
    }

    /**
     * Sets the last task which was completed
     * 
     * @param question the task which was completed
     */
    public static void setLastQuestionCompleted(double question) {
        // Overwrites progress.txt with the single value, for example "2.0".
        lastQCompleted = question;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter("progress.txt"));
            writer.write(question + "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {}
        }
    }

    /**
     * Records the results of the test execution to the log file, report.txt. This file is read
     * back on the next run to restore the results of the previous runs.
     * 
     */
    public static void logResults() {
        // A task counts as failed if any of its tests failed. Every test of that task is then
        // logged as a failure, including the ones that passed.
        List<Double> failedTasks = new ArrayList<>();
        List<Failure> failures = ResultCollector.getFailures();
        for (Failure failure : failures) {
            failedTasks.add(failure.getDescription().getAnnotation(Task.class).value());
        }
        // addTask is called once per started test, so duplicates are removed here to avoid logging
        // a task more than once. Tasks that did not run are left untouched.
        for (Double task : getUniqueValues(ResultCollector.getTasks())) {
            List<SnakeTestResult> testResult = report.getResults(task);
            if (!failedTasks.contains(task)) {
                for (SnakeTestResult snakeTestResult : testResult) {
                    snakeTestResult.logTestSuccess();
                }
            } else {
                for (SnakeTestResult failedResult : testResult) {
                    failedResult.logTestFailure();
                }
            }
        }
        report.writeToFile();

        if (!failures.isEmpty()) launchHintUI();
    }
    
    private static void launchHintUI() {
        HintUI ui = new HintUI();
        ui.setVisible(true);
        ui.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                hintUIRunning = false;
            }
        });
        // Blocks the calling thread by spinning until windowClosing clears the flag.
        hintUIRunning = true;
        // Block until the hint window is closed
        while (hintUIRunning);
    }

    /**
     * Gets the hints to be displayed to the user for a given task. Each task has an individual
     * hints file.
     * 
     * @param task the task which was executed
     * @return the display-able hint value
     * @see HintReader
     */
    public static String getHint(double task) {
        return HintReader.getHint(task);
    }

    /**
     * This order sets the order in which the suite runs the classes and in which task numbers are
     * collected.
     */
    static Class<?>[] getTestClasses() {
        return new Class[] {BoardTest.class, CellTest.class, SnakeTest.class, BoardUITest.class,
                ScoreBarTest.class, SnakeUITest.class};
    }

    private static List<Double> getUniqueValues(List<Double> orig) {
        List<Double> uniqueValues = new ArrayList<>();
        for (double value : orig) {
            if (!uniqueValues.contains(value)) {
                uniqueValues.add(value);
            }
        }
        Collections.sort(uniqueValues);
        return uniqueValues;
    }

    /**
     * Static state for one suite run. SnakeSuite resets it before the tests start. The getters
     * return the live lists, not copies.
     */
    public static class ResultCollector {

        private static List<Double> executedTasks = new ArrayList<>();
        private static List<Failure> failures = new ArrayList<>();

        public static void addTask(double task) {
            executedTasks.add(task);
        }

        public static void addFailure(Failure failure) {
            failures.add(failure);
        }

        public static void reset() {
            failures.clear();
            executedTasks.clear();
        }

        /**
         * Returns all failures which occurred during test execution since the last reset.
         * 
         * @return List of Failure objects
         */
        public static List<Failure> getFailures() {
            return failures;
        }

        /**
         * Returns all tasks which were executed
         * 
         */
        public static List<Double> getTasks() {
            return executedTasks;
        }

    }

}
