/*
 * Builds the game window, checks its title and its size in pixels, and disposes of it in a finally
 * block so it is released even when an assertion fails.
 */
package belvilor.tests.ui;

import com.calneza.ui.SnakeUI;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.Task;
import belvilor.tests.TestUtils;

public class SnakeUITest {

    @Task(1.1)
    @Test
    public void testWindow() {
        TestUtils.checkMethodExists("ui.SnakeUI", "main", String[].class);

        SnakeUI ui = new SnakeUI();
        try {
            Assert.assertEquals("Window title", "Snake Game", ui.getTitle());
            Assert.assertEquals("Window width", 606, ui.getWidth());
            Assert.assertEquals("Window height", 357, ui.getHeight());
        } finally {
            ui.dispose();
        }
    }
}
