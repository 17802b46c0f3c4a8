/*
 * Checks the ScoreBar singleton: getInstance returns one shared bar, a new Board resets it, and
 * eating food raises the score and shows it in the bar's labels.
 */
package belvilor.tests.ui;

import com.calneza.Board;
import com.calneza.CellType;
import com.calneza.Direction;
import com.calneza.ui.ScoreBar;

import java.awt.Component;

import javax.swing.JLabel;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.Task;
import belvilor.tests.TestUtils;

public class ScoreBarTest {

    @Task(1.74)
    @Test
    public void testScoreBar() {
        TestUtils.checkMethodExists("ui.ScoreBar", "getInstance");

        ScoreBar bar = ScoreBar.getInstance();
        Assert.assertSame("getInstance must always give the same score bar", bar, ScoreBar.getInstance());
        // Board's constructor runs restart, which calls reset on the shared bar, so the checks do
        // not depend on what earlier tests left.
        new Board(15, 10, 10);
        TestUtils.testIntField("score", 0, bar);
        TestUtils.testIntField("level", 1, bar);
    }

    @Task(3.3)
    @Test
    public void testScore() throws Exception {
        TestUtils.checkMethodExists("ui.ScoreBar", "addScore", int.class);

        // A fresh board resets the score, so one food at 10 points should give exactly 10.
        Board board = new Board(15, 10, 10);
        board.initCells();
        board.getSnake().setSnake(5, 5, Direction.EAST);
        board.setCell(5, 6, CellType.FOOD, Direction.NONE);
        board.getSnake().move();
        // Collects every component's text, joined by spaces, so a failure message shows what the
        // bar displayed.
        String shown = "";
        for (Component component : ScoreBar.getInstance().getComponents()) {
            shown += ((JLabel) component).getText() + " ";
        }
        Assert.assertEquals("Eating food must raise the score", 10, ScoreBar.getInstance().getScore());
        Assert.assertTrue("The score bar must show the score, not: " + shown, shown.contains("10"));
    }
}
