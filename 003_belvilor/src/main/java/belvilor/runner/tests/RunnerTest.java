/*
 * Checks how the runner's tests are set up. Each test class from ProgressTracker must mark exactly
 * the same methods with @Test and @Task. Running the suite after task 1.1 must record tasks 1.1
 * and 1.2 and leave 1.2 in progress.txt. The second test saves progress.txt and report.txt before
 * the run and restores them afterwards.
 */
package belvilor.runner.tests;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.TestClass;

import belvilor.runner.ProgressTracker;
import belvilor.runner.Task;
import belvilor.tests.BelviLorSuite;

public class RunnerTest {

	@Test
	public void testAllTestMethodsHaveTaskAnnotation() {
		Class<?>[] testClasses = ProgressTracker.getTestClasses();
		for(Class<?> testClass : testClasses) {
			TestClass tClass = new TestClass(testClass);
			List<FrameworkMethod> testMethods = tClass.getAnnotatedMethods(Test.class);
			List<FrameworkMethod> taskMethods = tClass.getAnnotatedMethods(Task.class);
			// Check arrays are identical
			Assert.assertArrayEquals(testMethods.toArray(new FrameworkMethod[0]), taskMethods.toArray(new FrameworkMethod[0]));
		}
	}

	@Test
	public void testSuiteRunsUpToNextTask() throws IOException {
		File progressFile = new File("progress.txt");
		File reportFile = new File("report.txt");
		// Null records that the file did not exist, so restore deletes it instead of rewriting it.
		byte[] oldProgress = progressFile.exists() ? Files.readAllBytes(progressFile.toPath()) : null;
		byte[] oldReport = reportFile.exists() ? Files.readAllBytes(reportFile.toPath()) : null;
		try {
			ProgressTracker.setLastTaskCompleted(1.1);
			Result result = JUnitCore.runClasses(BelviLorSuite.class);
			Assert.assertTrue(result.getFailures().toString(), result.wasSuccessful());
			// Comparing as sets ignores the order and any repeats in the collected task list.
			Assert.assertEquals(new HashSet<Double>(Arrays.asList(1.1, 1.2)),
					new HashSet<Double>(ProgressTracker.ResultCollector.getTasks()));
			Assert.assertEquals("1.2", new String(Files.readAllBytes(progressFile.toPath()), "UTF-8"));
		} finally {
			restore(progressFile, oldProgress);
			restore(reportFile, oldReport);
		}
	}

	private static void restore(File file, byte[] content) throws IOException {
		if (content == null)
			file.delete();
		else
			Files.write(file.toPath(), content);
	}
}
