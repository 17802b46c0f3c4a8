/*
 * Tests how Report writes results to report.txt, loads them back, keeps hint and solution flags,
 * and decides when a solution is available. Each test builds its report from two CellTest methods
 * under task 1.42.
 */
package belvilor.runner.tests;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import belvilor.runner.Report;
import belvilor.tests.CellTest;

/**
 * Each test starts with no report.txt; the real one is moved aside and put back at the end.
 */
public class ReportTest {

	/**
	 * Shared by all tests; the real file is kept as report.old.txt while the class runs.
	 */
	private static File reportFile = new File("report.txt");
	private static File oldReportFile = new File("report.old.txt");
	private Method rowTest;
	private Method colTest;

	@BeforeClass
	public static void beforeClass() {
		// Runs once before any test; afterClass removes the test file and moves the real one back.
		reportFile.renameTo(oldReportFile);
	}

	@AfterClass
	public static void afterClass() {
		reportFile.delete();
		oldReportFile.renameTo(reportFile);
	}

	@Before
	public void before() throws NoSuchMethodException {
		// Clears the previous test's file so loading starts from nothing.
		reportFile.delete();
		rowTest = CellTest.class.getMethod("testRowField");
		colTest = CellTest.class.getMethod("testColField");
	}

	private Report newReportFor142() {
		Report report = new Report();
		report.addTestResult(1.42, rowTest);
		report.addTestResult(1.42, colTest);
		return report;
	}

	@Test
	public void testWriteAndLoadBack() throws IOException {
		Report report = newReportFor142();
		report.getResults(1.42).get(0).logTestFailure();
		report.writeToFile();
		// A line for a method that no test class holds is dropped on loading.
		FileWriter writer = new FileWriter(reportFile, true);
		// Appended by hand with a method name that CellTest lacks, so only the two real results
		// should come back.
		writer.write("Exercise 1.42\tRun: 1\tSucceeded: 1\tFailed: 0\tRegressed: 0\tH0S0\tnoSuchTest\n");
		writer.close();

		Report loaded = new Report();
		Assert.assertTrue(loaded.resultExists(1.42, rowTest));
		Assert.assertFalse(loaded.resultExists(1.5, rowTest));
		List<String> lines = Files.readAllLines(reportFile.toPath());
		// Each result's toString must equal its file line plus a newline, so the format survives
		// the round trip.
		Assert.assertEquals(lines.get(0) + "\n" + lines.get(1) + "\n",
				loaded.getResults(1.42).get(0).toString() + loaded.getResults(1.42).get(1).toString());
		Assert.assertEquals(2, loaded.getResults(1.42).size());
	}

	@Test
	public void testHintAndSolutionFlagsMarkTheTaskAndAreWritten() throws IOException {
		// The hint is set on one Report and the solution on a freshly loaded one; every line in
		// the file is expected to show both flags.
		newReportFor142().setHintAccessed(1.42);
		Report loaded = new Report();
		loaded.setSolutionAccessed(1.42);
		for (String line : Files.readAllLines(reportFile.toPath())) {
			Assert.assertTrue(line, line.contains("\tH1S1\t"));
		}
	}

	@Test
	public void testSolutionAfterThreeFailures() {
		Report report = newReportFor142();
		report.getResults(1.42).get(1).logTestFailure();
		report.getResults(1.42).get(1).logTestFailure();
		Assert.assertFalse(report.isSolutionAvailable(1.42));
		report.getResults(1.42).get(1).logTestFailure();
		Assert.assertTrue(report.isSolutionAvailable(1.42));
		Assert.assertFalse("A task without results has no solution", report.isSolutionAvailable(2.2));
	}
}
