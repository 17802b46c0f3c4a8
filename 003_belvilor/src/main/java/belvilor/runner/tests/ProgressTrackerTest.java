/*
 * Tests ProgressTracker against a real progress.txt in the working directory. The class setup
 * moves any existing file aside and creates an empty one, the tests write to it or go through it,
 * and the teardown deletes it and moves the saved copy back. The ResultCollector tests work on its
 * static task and failure lists.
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
import org.junit.Test;
import org.junit.runner.notification.Failure;

import belvilor.runner.ProgressTracker;

public class ProgressTrackerTest {
	
	private static File progressFile;
	private static File tempProgressFile;
	
	@BeforeClass
	public static void beforeClass() throws IOException {
		progressFile = new File("progress.txt");
		tempProgressFile = new File("progress.old.txt");
		// Moving the existing file aside keeps the tests from reading or overwriting real
		// progress. If there is no such file, the rename fails quietly and an empty file is still
		// created.
		progressFile.renameTo(tempProgressFile);
		progressFile.createNewFile();
	}
	
	@AfterClass
	public static void afterClass() {
		// Deleting first clears the way for the rename, since renameTo can fail when the target
		// already exists.
		progressFile.delete();
		tempProgressFile.renameTo(progressFile);
	}
	
	
	
	@Test 
	public void testGetNextTask() {
		List<String> lines = new ArrayList<String>();
		lines.add("1.42");
		// The file then holds exactly 1.42 with no newline, and the tracker is expected to report
		// 1.44 as the next task.
		writeLinesToFile(progressFile, lines);
		
		Assert.assertTrue(ProgressTracker.getNextTask()==1.44);
	}
	
	@Test
	public void testSetLastTaskCompleted() {
		ProgressTracker.setLastTaskCompleted(2.3);
		// Checks the round trip: marking 2.3 as completed must yield 2.4 as the next task.
		Assert.assertTrue(ProgressTracker.getNextTask()==2.4);
	}
	@Test
	public void testResultCollectorAddTask() {
		ProgressTracker.ResultCollector.addTask(1.1);
		List<Double> expected = new ArrayList<Double>();
		expected.add(1.1);
		Assert.assertTrue(expected.equals(ProgressTracker.ResultCollector.getTasks()));
	}
	@Test
	public void testResultCollectorAddFailure() {
		// A null failure is stored like any other element, and list equality treats two nulls as
		// equal.
		ProgressTracker.ResultCollector.addFailure(null);
		List<Failure> expected = new ArrayList<Failure>();
		expected.add(null);
		Assert.assertTrue(expected.equals(ProgressTracker.ResultCollector.getFailures()));
	}
	@Test
	public void testResultCollectorReset() {
		ProgressTracker.ResultCollector.addTask(1.1);
		ProgressTracker.ResultCollector.addFailure(null);
		ProgressTracker.ResultCollector.reset();
		Assert.assertTrue(ProgressTracker.ResultCollector.getFailures().isEmpty());
		Assert.assertTrue(ProgressTracker.ResultCollector.getTasks().isEmpty());
	}
	
	private void writeLinesToFile(File file, List<String> lines) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));			
			// Lines are written with no separator, so several lines would run together; the tests
			// only ever pass one.
			for (String result : lines) {
				writer.write(result);
			}
		} catch (IOException e) {
				e.printStackTrace();
		} finally {
			try{if(writer != null) {writer.close();}}catch(IOException e){};
		}
	}
	
	private double getLastQFromFile() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("progress.txt"));
			String line = reader.readLine();
			return Double.parseDouble(line);
		} catch (FileNotFoundException e) {
			return 0.0;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {if(reader != null) {reader.close();}} catch (IOException e) {}
		}
		return 0.0;
	}
}
