/*
 * Tracks how far a student has got through numbered tasks, keeping the last completed task number
 * in progress.txt in the working directory. The first getNextQuestion call scans the @Task methods
 * of the getTestClasses classes into a sorted question list and a Report, then loads the saved
 * number. During a run ResultCollector gathers started tasks and failures, and logResults marks
 * each task's report entries as passed or failed, writes and sends the report, and shows a hint
 * window if anything failed.
 */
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

public class ProgressTracker {

	/*
	 * STATIC VARIABLES
	 */
	private static Report report;
	/**
	 * Stays null until the first getNextQuestion call, which builds both this list and report.
	 */
	private static List<Double> questions = null;
	/**
	 * Stays at 1.00 when progress.txt is absent.
	 */
	private static double lastQCompleted = 1.00;
	/**
	 * Volatile so the wait loop in launchHintUI sees the write made by the window listener on the
	 * event thread.
	 */
	private static volatile boolean hintUIRunning = false;

	/*
	 * HELPER METHODS
	 */
	private static void getQuestionNumbers() {
		questions = new ArrayList<Double>();
		report = new Report();
		for (Class<?> aClass : getTestClasses()) {
			TestClass testClass = new TestClass(aClass);
			List<FrameworkMethod> taskMethods = testClass.getAnnotatedMethods(Task.class);
			for (FrameworkMethod method : taskMethods) {

				// Get question
				double taskNumber = method.getAnnotation(Task.class).value();
				// Several methods can share one task number, so each number is kept once.
				if (!questions.contains(taskNumber)) {
					questions.add(taskNumber);
				}

				// Add the new test to report
				if (!report.resultExists(taskNumber, method.getMethod())) {
					report.addTestResult(taskNumber, method.getMethod());
				}
			}
		}
		// Sorted ascending because getNextQuestion relies on list order to find the following
		// task.
		Collections.sort(questions);
	}

	/*
	 * PUBLIC METHODS
	 */
	public static double getNextQuestion() {
		if (questions == null) {
			getQuestionNumbers();
			getLastQFromFile();
		}

		// Returns the question after lastQCompleted. With 1.41, 1.42, 1.44 and lastQCompleted 1.42
		// it returns 1.44. A lastQCompleted not in the list gives the first larger question.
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

		// Reached when lastQCompleted is the final question or above all of them, so the last
		// question is returned again; needs at least one @Task method in the scanned classes.
		return questions.get(questions.size() - 1);
	}

	private static void getLastQFromFile() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("progress.txt"));
			String line = reader.readLine();
			// Only the first line is parsed, and a missing file leaves lastQCompleted unchanged.
			lastQCompleted = Double.parseDouble(line);

		} catch (FileNotFoundException f) {

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				// Do nothing, can't do anything
			}
		}
	}

	public static void setLastQuestionCompleted(double question) {
		lastQCompleted = question;
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter("progress.txt"));
			// Overwrites the file with just the number, so 1.44 is stored as the text 1.44 for
			// getLastQFromFile to read back.
			writer.write(question + "");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				// Do nothing, can't do anything
			}
		}
	}

	/**
	 * Uses report, which only getNextQuestion builds. A task counts as failed if any of its tests
	 * failed, and then every report entry for that task is logged as a failure.
	 */
	public static void logResults() {
		List<Double> failedTasks = new ArrayList<Double>();
		List<Failure> failures = ResultCollector.getFailures();
		for (Failure failure : failures) {
			failedTasks.add(failure.getDescription().getAnnotation(Task.class).value());
		}
		for (Double task : getUniqueValues(ResultCollector.getTasks())) {
			List<SnakeTestResult> testResult = report.getResults(task);
			// Skips task numbers for which the report returns no list.
			if (testResult == null)
				continue;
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
		report.sendToServer();
		if (!failures.isEmpty())
			launchHintUI();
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
		// Blocks the calling thread until the hint window starts closing.
		while (hintUIRunning){
			
		}
	}

	/**
	 * Drops duplicates and sorts, so [1.2, 1.1, 1.2] becomes [1.1, 1.2].
	 */
	private static List<Double> getUniqueValues(List<Double> orig) {
		List<Double> uniqueValues = new ArrayList<Double>();
		for (double value : orig) {
			if (!uniqueValues.contains(value)) {
				uniqueValues.add(value);
			}
		}
		Collections.sort(uniqueValues);
		return uniqueValues;
	}

	/**
	 * This order sets the runner order in SnakeSuite and the scan order for the report.
	 */
	public static Class<?>[] getTestClasses() {
		return new Class<?>[] { SnakeUITest.class, BoardTest.class, CellTest.class, BoardUITest.class, SnakeTest.class,
				ScoreBarTest.class };
	}

	/**
	 * The getters return the live static lists and reset clears them in place, so one run's data
	 * lasts until the next reset.
	 */
	public static class ResultCollector {
		private static List<Double> executedTasks = new ArrayList<Double>();
		private static List<Failure> failures = new ArrayList<Failure>();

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

		public static List<Failure> getFailures() {
			return failures;
		}

		public static List<Double> getTasks() {
			return executedTasks;
		}
	}
}
