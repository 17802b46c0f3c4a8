package belvilor.runner.tests;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.TestClass;

import belvilor.runner.ProgressTracker;
import belvilor.runner.Task;

public class RunnerTest {

	@Test
	public void testAllTestMethodsHaveTaskAnnotation() {
		Class<?>[] testClasses = ProgressTracker.getTestClasses();
		for(Class<?> testClass : testClasses) {
			TestClass tClass = new TestClass(testClass);
			// Both lists must match element for element, so every @Test method also needs @Task,
			// and a @Task on a non-test method fails too.
			List<FrameworkMethod> testMethods = tClass.getAnnotatedMethods(Test.class);
			List<FrameworkMethod> taskMethods = tClass.getAnnotatedMethods(Task.class);
			// Check arrays are identical
			Assert.assertArrayEquals(testMethods.toArray(new FrameworkMethod[0]), taskMethods.toArray(new FrameworkMethod[0]));
		}
	}
}
