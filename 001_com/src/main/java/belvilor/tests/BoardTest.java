/*
 * Exercises Board one task at a time: each test carries a @Task number, which SnakeClassRunner
 * compares with ProgressTracker's next task to decide whether the test runs, and which Report uses
 * to file its result. JUnit makes a new BoardTest for every test, so each test starts from a fresh
 * 20 by 40 board whose constructor has already run restart. Most tests first ask TestUtils whether
 * the method under test exists, then call it and check the board's state.
 */
package belvilor.tests;

import com.calneza.Board;
import com.calneza.Cell;
import com.calneza.CellType;
import com.calneza.Direction;
import com.calneza.ui.ScoreBar;

import javax.swing.Timer;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.Task;

public class BoardTest {
    private final int SIDE_SIZE = 15;
    private final int ROWS = 20;
    private final int COLS = 40;

    /**
     * The constructor's restart also calls reset on the shared ScoreBar, so score and level start
     * over for each test.
     */
    private Board board = new Board(SIDE_SIZE, ROWS, COLS);
    private final String CLASS_NAME = "Board";

    /**
     * Read anew on each call because levelUp and restart go through setTimer, which replaces the
     * Timer object; a Timer kept from before would be the old, stopped one.
     */
    private Timer getTimer() {
        return (Timer) TestUtils.getFieldValue("timer", board);
    }

    @Task(1.3)
    @Test
    public void testBoardFields() {
        TestUtils.testIntField("cellSize", SIDE_SIZE, board);
        TestUtils.testIntField("rows", ROWS, board);
        TestUtils.testIntField("cols", COLS, board);
    }

    @Task(1.41)
    @Test
    public void testInitCells() {
        TestUtils.checkMethodExists(CLASS_NAME, "initCells");

        Cell[][] cells = (Cell[][]) TestUtils.getFieldValue("cells", board);
        Assert.assertNotNull("cells field is missing or null", cells);
        Assert.assertEquals("Number of rows of cells", ROWS, cells.length);
        Assert.assertEquals("Number of columns of cells", COLS, cells[0].length);
        Assert.assertEquals("Cell in row 2 has another row", 2, cells[2][3].getRow());
        Assert.assertEquals("Cell in column 3 has another column", 3, cells[2][3].getCol());
    }

    @Task(1.44)
    @Test
    public void testIsCellInBounds() {
        TestUtils.checkMethodExists(CLASS_NAME, "isCellInBounds", int.class, int.class);

        // With 20 rows and 40 columns the last cell is (19, 39); row -1, row 20 and column 40 lie
        // just outside.
        Assert.assertTrue("Corner cells are on the board", board.isCellInBounds(0, 0) && board.isCellInBounds(ROWS - 1, COLS - 1));
        Assert.assertFalse("Row -1 is outside", board.isCellInBounds(-1, 0));
        Assert.assertFalse("Row " + ROWS + " is outside", board.isCellInBounds(ROWS, 0));
        Assert.assertFalse("Column " + COLS + " is outside", board.isCellInBounds(0, COLS));
    }

    @Task(1.71)
    @Test
    public void testSetCell() {
        TestUtils.checkMethodExists(CLASS_NAME, "setCell", int.class, int.class, CellType.class, Direction.class);

        // (1, 2) is well away from the snake laid around (10, 20), and setCell overwrites the
        // cell's type whatever it was.
        Assert.assertTrue("setCell returns true for a cell on the board", board.setCell(1, 2, CellType.FOOD, Direction.EAST));
        Cell[][] cells = (Cell[][]) TestUtils.getFieldValue("cells", board);
        Assert.assertEquals("setCell doesn't set the type", CellType.FOOD, cells[1][2].getType());
        Assert.assertEquals("setCell doesn't set the direction", Direction.EAST, cells[1][2].getDirection());
        Assert.assertFalse("setCell returns false outside the board", board.setCell(ROWS, 0, CellType.FOOD, Direction.NONE));
    }

    @Task(1.72)
    @Test
    public void testGetCell() {
        TestUtils.checkMethodExists(CLASS_NAME, "getCell", int.class, int.class);

        Cell[][] cells = (Cell[][]) TestUtils.getFieldValue("cells", board);
        Assert.assertSame("getCell doesn't return the board's cell", cells[4][7], board.getCell(4, 7));
    }

    @Task(1.73)
    @Test
    public void testPlaceRandomCell() {
        TestUtils.checkMethodExists(CLASS_NAME, "placeRandomCell", CellType.class);

        // Swaps in a new grid, dropping the food that restart placed in the constructor, which the
        // count below would otherwise include.
        board.initCells();
        board.placeRandomCell(CellType.FOOD);
        Assert.assertEquals("placeRandomCell must place exactly one cell", 1, TestUtils.countCells(board, CellType.FOOD));
    }

    @Task(3.4)
    @Test
    public void testLevelUp() {
        TestUtils.checkMethodExists(CLASS_NAME, "levelUp");

        // At level 1 the delay is 150 ms; level 2 gives max(50, 150 - 20) = 130 ms.
        int delay = getTimer().getDelay();
        board.levelUp();
        TestUtils.testIntField("level", 2, board);
        TestUtils.testIntField("level", 2, ScoreBar.getInstance());
        Assert.assertTrue("The next level must be faster", getTimer().getDelay() < delay);
    }

    @Task(3.5)
    @Test
    public void testPause() {
        TestUtils.checkMethodExists(CLASS_NAME, "pause");

        board.start();
        board.pause();
        Assert.assertFalse("pause doesn't stop the timer", getTimer().isRunning());
    }

    @Task(3.6)
    @Test
    public void testStart() {
        TestUtils.checkMethodExists(CLASS_NAME, "start");

        // A dead snake makes start call restart, which builds a new Snake, so getSnake below
        // returns that new one.
        board.getSnake().setAlive(false);
        try {
            board.start();
            Assert.assertTrue("start doesn't start the timer", getTimer().isRunning());
            Assert.assertTrue("start after the snake died must begin a new game", board.getSnake().isAlive());
        } finally {
            // Stops the Swing timer so it does not go on moving the snake after the test, even
            // when an assertion failed.
            board.pause();
        }
    }

    @Task(3.7)
    @Test
    public void testRestart() {
        TestUtils.checkMethodExists(CLASS_NAME, "restart");

        Object oldCells = TestUtils.getFieldValue("cells", board);
        // Moves score and level off their start values, so the checks below show that restart put
        // them back.
        ScoreBar.getInstance().addScore(10);
        board.levelUp();
        board.restart();
        Assert.assertNotSame("restart must make new cells", oldCells, TestUtils.getFieldValue("cells", board));
        Assert.assertEquals("A new game has one food", 1, TestUtils.countCells(board, CellType.FOOD));
        Assert.assertEquals("A new game has one snake head", 1, TestUtils.countCells(board, CellType.HEAD));
        TestUtils.testIntField("level", 1, board);
        Assert.assertEquals("restart must reset the score", 0, ScoreBar.getInstance().getScore());
    }
}
