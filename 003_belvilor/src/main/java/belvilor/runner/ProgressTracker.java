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

import belvilor.hint.HintUI;
import belvilor.tests.BoardTest;
import belvilor.tests.CellTest;
import belvilor.tests.SnakeTest;
import belvilor.tests.ui.BoardUITest;
import belvilor.tests.ui.ScoreBarTest;
import belvilor.tests.ui.SnakeUITest;

/**
 * This class tracks the task progress of a test execution.  It determines the next task by reading the last
 * completed task number from the progress.txt file and picking the next task number defined in the test annotations.
 *
 * After a test run, this class logs the results through Report and launches the HintUI when tests failed.
 */
public class ProgressTracker {
    private static Report report; // Report is a class which is responsible for logging the results.
    /**
     * This field and report are only assigned in getTaskNumbers, which runs on the first call to
     * getNextTask.
     */
    private static List<Double> tasks = null; // list of all task numbers defined in the test annotations
    /**
     * This value stays at 1.0 when progress.txt cannot be found.
     */
    private static double lastTaskCompleted = 1.0; // this value will be updated from file progress.txt
    /**
     * The Swing event thread clears this flag while the launching thread spins on it. Without
     * volatile, the loop might never see the change.
     */
    private static volatile boolean hintUIRunning = false; // flag to control when HintUI goes down

    public static double getNextTask() {
        if (tasks == null) { //this logic will execute when ProgressTracker first runs
            getTaskNumbers();
            getLastTaskFromFile();
        }

        for (int i=0; i < tasks.size(); i++) {
            double currentTask = tasks.get(i);
            // Exact double equality works because both sides come from annotation values, or from
            // a file written with String.valueOf, which parses back to the same double. With tasks
            // [1.0, 1.5, 2.0]: last 1.5 gives 2.0, last 1.2 gives 1.5, and last 2.0 gives 2.0.
            if (currentTask == lastTaskCompleted) {
                // return next task if same found and there are more tasks
                if (i+1 <= tasks.size()-1) {
                    return tasks.get(i+1);
                }
            } else if (currentTask > lastTaskCompleted) { // return the immediately greater task than lastTaskCompleted
                return currentTask;
            }
        }
        // when no larger task is found than lastTaskCompleted, that means all are completed. Return the biggest.
        return tasks.get(tasks.size()-1);
    }

    /**
     * Task numbers are written to progress.txt.  The file is used to track student's task progress.
     * @param taskNumber double value of the task completed
     */
    public static void setLastTaskCompleted(double taskNumber) {
        lastTaskCompleted = taskNumber;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter("progress.txt"));
            // The file holds a single value and is overwritten on each call. For example, 2.0 is
            // written as "2.0".
            writer.write(String.valueOf(taskNumber));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Retrieves all task numbers from annotations from the test classes and creates an ascending ordered list
     * to be used in the runtime for decision making
     */
    private static void getTaskNumbers() {
        tasks = new ArrayList<>();
        report = new Report();
        for (Class<?> aClass : getTestClasses()) {
            TestClass testClass = new TestClass(aClass);
            List<FrameworkMethod> taskMethods = testClass.getAnnotatedMethods(Task.class);
            for (FrameworkMethod method : taskMethods) {
                double taskNumber = method.getAnnotation(Task.class).value();
                // Several methods may share one task number. The task is listed once, but each
                // method gets its own result in report.
                if (!tasks.contains(taskNumber)) {
                    tasks.add(taskNumber);
                }
                if (!report.resultExists(taskNumber, method.getMethod() )) {
                    report.addTestResult(taskNumber, method.getMethod());
                }
            }
        }

        // getNextTask's scan depends on this ascending order.
        Collections.sort(tasks);
    }

    /**
     * File progress.txt maintains what was the last task that the student completed. The numbers are read from file and
     * maintained in memory until next successful run occurs.
     */
    private static void getLastTaskFromFile() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("progress.txt"));
            String line = reader.readLine();
            lastTaskCompleted = Double.parseDouble(line);

        } catch (FileNotFoundException e) {
            // some IDEs might have a weird way of starting app and this may cause an issue:
            // In IntelliJ the working directory is always the project directory
            // In Eclipse the working directory depends on settings, I believe the default is the same as for intelliJ
            // If you use other IDE perhaps you need to change the working directory to the project directory.
            // To do that use Run Configuration editor.
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    // This method is called when the test execution ends
    // based on the test results, this method logs Report and launches HintUI if needed
    public static void logResults() {
        // get failures from test execution
        List<Double> failedTasks = new ArrayList<>();
        List<Failure> failures = ResultCollector.getFailures();

        // get task number from failed test
        for (Failure f : failures) {
            // Every failed test must carry @Task, or this line throws.
            failedTasks.add(f.getDescription().getAnnotation(Task.class).value());
        }

        // if a test result exists for successful tasks, then log the result
        // else log the failure under the relevant test name
        for (Double task : getUniqueValues(ResultCollector.getTasks())) {
            List<SnakeTestResult> testResult = report.getResults(task);
            // Tasks that have no entry in report are skipped.
            if (testResult == null)
                continue;
            // check if the task number is in the failed tasks list or not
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
        if (!failures.isEmpty()) {
            launchHintUI();
        }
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

        hintUIRunning = true;
        // this logic prevents the test run from continuing and exiting
        // otherwise the Hint UI would be an orphan and user cannot use it.
        while (hintUIRunning) {
        }
    }

    /**
     * Supporting task that returns a list which contains only unique values from the input
     * @return sorted list of task numbers ordered ascending
     */
    private static List<Double> getUniqueValues(List<Double> orig){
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
     * JUnit test classes.
     * @return array of tests classes
     */
    public static Class<?>[] getTestClasses() {
        return new Class<?>[]{
                SnakeUITest.class,
                BoardTest.class,
                CellTest.class,
                BoardUITest.class,
                SnakeTest.class,
                ScoreBarTest.class
        };
    }

    /**
     * Stores the executed task numbers and failures of a test run.
     * Each task is represented with a unique number that comes from the test annotations.
     */
    public static class ResultCollector {
        /**
         * These lists are static and shared across runs, and the getters return the live lists.
         * Only reset empties them.
         */
        private static List<Double> executedTasks = new ArrayList<>();
        private static List<Failure> failures = new ArrayList<>();

        /**
         * Records an executed task number
         * @param task double value of the task number
         */
        public static void addTask(double task) {
            executedTasks.add(task);
        }

        /**
         * when a test fails, the failure description is recorded
         */
        public static void addFailure(Failure failure) {
            failures.add(failure);
        }

        // Test run is started with reset method, this empties the previous result before the test run starts.
        public static void reset() {
            failures.clear();
            executedTasks.clear();
        }

        public static List<Failure> getFailures() {
            return failures;
        }

        public static List<Double> getTasks() {
            return executedTasks;
        }
    }
}
