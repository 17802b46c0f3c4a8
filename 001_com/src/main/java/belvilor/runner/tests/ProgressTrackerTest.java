/*
 * Tests ProgressTracker's question lookup, progress saving and ResultCollector bookkeeping against
 * a real progress.txt, moving any existing file aside for the duration of the class.
 */
package belvilor.runner.tests;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.notification.Failure;
import org.junit.runners.MethodSorters;

import belvilor.runner.ProgressTracker;

/**
 * These tests share ProgressTracker's static state and the real progress.txt, so values set by one
 * test remain for later ones. They run in name order, so testGetNextQuestion reads the file first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgressTrackerTest {

	private static File progressFile;
	private static File tempProgressFile;

	@BeforeClass
	public static void beforeClass() throws IOException {
		progressFile = new File("progress.txt");
		tempProgressFile = new File("progress.old.txt");
		// Any existing progress.txt becomes progress.old.txt and an empty file takes its place;
		// afterClass deletes the test file and renames the saved one back.
		progressFile.renameTo(tempProgressFile);
		progressFile.createNewFile();
	}

	@AfterClass
	public static void afterClass() {
		progressFile.delete();
		tempProgressFile.renameTo(progressFile);
	}

	@Test
	public void testGetNextQuestion() {
		List<String> lines = new ArrayList<>();
		lines.add("1.42");
		// Expects the scanned task list to hold 1.44 right after 1.42.
		writeLinesToFile(progressFile, lines);

		// Do the test
		Assert.assertTrue(ProgressTracker.getNextQuestion() == 1.44);
	}

	@Test
	public void testSetLastQuestionCompleted() {
		// The question list is already loaded by now, so the file is not reread; this sets 2.3
		// directly, writes it to progress.txt, and expects the next task to be 2.4.
		ProgressTracker.setLastQuestionCompleted(2.3);
		Assert.assertTrue(ProgressTracker.getNextQuestion() == 2.4);
	}

	@Test
	public void testResultCollectorAddTask() {
		// Runs after the failure test but before the reset test, so the task list holds only this
		// 1.1.
		ProgressTracker.ResultCollector.addTask(1.1);
		List<Double> expected = new ArrayList<>();
		expected.add(1.1);
		Assert.assertTrue(expected.equals(ProgressTracker.ResultCollector.getTasks()));
	}

	@Test
	public void testResultCollectorAddFailure() {
		// Runs before the other collector tests, so the list is still empty and ends up holding
		// just this null.
		ProgressTracker.ResultCollector.addFailure(null);
		List<Failure> expected = new ArrayList<>();
		expected.add(null);
		Assert.assertTrue(expected.equals(ProgressTracker.ResultCollector.getFailures()));
	}

	@Test
	public void testResultCollectorReset() {
		// Add values
		ProgressTracker.ResultCollector.addTask(1.1);
		ProgressTracker.ResultCollector.addFailure(null);

		// Reset values
		ProgressTracker.ResultCollector.reset();
		Assert.assertTrue(ProgressTracker.ResultCollector.getFailures().size() == 0);
		Assert.assertTrue(ProgressTracker.ResultCollector.getTasks().size() == 0);
	}

	private double[] getQuestionNumbers() {
		double[] questions = { 1.1, 1.2, 1.3, 1.41, 1.42, 1.44, 1.5, 1.71, 1.71, 1.72, 1.73, 1.74, 1.8, 1.8, 2.1, 2.2,
				2.3, 2.4, 2.5, 2.6, 2.7, 2.8, 2.9, 3.2, 3.3, 3.4, 3.5, 3.6, 3.7 };
		return questions;
	}

	private void writeLinesToFile(File file, List<String> lines) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			// Lines are written with no separator, so only a single line reads back as one line.
			for (String line : lines) {
				writer.write(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				// Do nothing, can't do anything
			}
		}
	}

	/**
	 * Returns the first line of progress.txt as a number, or 0 when the file is missing or reading
	 * fails.
	 */
	private double getLastQFromFile() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("progress.txt"));
			String line = reader.readLine();
			return Double.parseDouble(line);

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
		return 0;
	}

}
