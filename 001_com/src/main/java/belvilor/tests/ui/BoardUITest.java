/*
 * Checks that the window holds the board panel and that the panel draws a food cell, by painting
 * the panel into an off-screen image and reading one pixel.
 */
package belvilor.tests.ui;

import com.calneza.Board;
import com.calneza.CellType;
import com.calneza.Direction;
import com.calneza.ui.BoardUI;
import com.calneza.ui.SnakeUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.Task;
import belvilor.tests.TestUtils;

public class BoardUITest {

    @Task(1.2)
    @Test
    public void testBoardPanel() {
        TestUtils.checkMethodExists("Board", "getBoardUI");

        SnakeUI ui = new SnakeUI();
        try {
            BoardUI boardUI = ui.getBoard().getBoardUI();
            Assert.assertTrue("The board panel must be in the window", SwingUtilities.isDescendingFrom(boardUI, ui));

            // Cells are 15 pixels wide: the food in row 1, column 2 covers the pixel (37, 22).
            Board board = ui.getBoard();
            board.setCell(1, 2, CellType.FOOD, Direction.NONE);
            // That cell spans x 30 to 44 and y 15 to 29; setSize gives the panel the same 600 by
            // 300 area as the image it paints into.
            BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            boardUI.setSize(600, 300);
            boardUI.paint(g);
            g.dispose();
            Assert.assertEquals("The board panel must draw its cells", Color.RED.getRGB(), image.getRGB(37, 22));
        } finally {
            // Disposes of the window even when an assertion fails.
            ui.dispose();
        }
    }
}
