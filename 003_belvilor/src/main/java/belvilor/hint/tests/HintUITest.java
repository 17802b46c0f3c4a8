/*
 * Checks that the hint window lists a failed task, shows its failure message, and shows the hint
 * when asked. It also checks that the hint is recorded in the written report while the solution
 * button stays disabled. The real report.txt is moved aside before the test and put back in the
 * finally block.
 */
package belvilor.hint.tests;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.notification.Failure;

import belvilor.hint.HintReader;
import belvilor.hint.HintUI;
import belvilor.runner.ProgressTracker;
import belvilor.runner.Report;
import belvilor.runner.Task;
import belvilor.tests.ui.SnakeUITest;

public class HintUITest {

	/* The first component of the type in the container's tree; with text, the button of that text */
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		// Depth-first search that tests each component before looking inside it; a non-null text
		// casts to AbstractButton, so text is only meant for button types.
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void testFailureListedAndHintMarkedInReport() throws Exception {
		File reportFile = new File("report.txt");
		File oldReportFile = new File("report.old.txt");
		// Moves any real report aside so the test writes and reads a fresh one.
		reportFile.renameTo(oldReportFile);
		Method method = SnakeUITest.class.getMethod("testWindow");
		Report report = new Report();
		report.addTestResult(1.1, method);
		report.writeToFile();
		Description description = Description.createTestDescription(SnakeUITest.class, "testWindow",
				method.getAnnotation(Task.class));
		// Clears failures left by other tests so the list holds only this one.
		ProgressTracker.ResultCollector.reset();
		ProgressTracker.ResultCollector.addFailure(new Failure(description, new AssertionError("Window width")));
		HintUI ui = new HintUI();
		try {
			Assert.assertEquals("Task: 1.1, testWindow", find(ui, JList.class, null).getModel().getElementAt(0).toString());
			JTextArea area = find(ui, JTextArea.class, null);
			Assert.assertEquals("Failure message: Window width", area.getText());

			find(ui, AbstractButton.class, "Get Hint").doClick();
			Assert.assertEquals(HintReader.getHint(1.1), area.getText());
			Assert.assertTrue(area.getText().contains("Hint:"));
			// A freshly loaded Report reads the file, so this shows the hint flag was written: H1
			// set, S0 not.
			Assert.assertTrue(new Report().getResults(1.1).get(0).toString().contains("\tH1S0\t"));
			// The report counts no failures for 1.1, so the three-failure threshold is not met.
			Assert.assertFalse("No solution before three failures", find(ui, AbstractButton.class, "Get Solution").isEnabled());
		} finally {
			// Closes the window, clears the shared failures, and restores the real report whatever
			// the assertions did.
			ui.dispose();
			ProgressTracker.ResultCollector.reset();
			reportFile.delete();
			oldReportFile.renameTo(reportFile);
		}
	}
}
