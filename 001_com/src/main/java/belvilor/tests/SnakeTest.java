/*
 * Drives Snake and DirectionUtils through the movement rules, checking cell types and directions
 * after each step. The constructor swaps in a new grid, so the random snake and food that Board's
 * restart placed are gone, and food lies only where a test sets it. Steps go through a helper
 * that, like Board's timer tick, clears the one-turn-per-tick flag after each move.
 */
package belvilor.tests;

import com.calneza.Board;
import com.calneza.CellType;
import com.calneza.Direction;
import com.calneza.DirectionUtils;
import com.calneza.Snake;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.Task;

/**
 * Each test starts from an empty 10 x 10 board with the snake's head at row 5, column 5, heading
 * east: its body is at column 4 and its tail at column 3.
 */
public class SnakeTest {
    private Board board = new Board(15, 10, 10);
    /**
     * Taken as a field, before the constructor body runs; initCells keeps this Snake object, so
     * setSnake reuses the one restart made.
     */
    private Snake snake = board.getSnake();
    private final String CLASS_NAME = "Snake";

    public SnakeTest() {
        board.initCells();
        snake.setSnake(5, 5, Direction.EAST);
    }

    private void assertType(String message, CellType expected, int row, int col) {
        Assert.assertEquals(message + " (row " + row + ", column " + col + ")", expected, board.getCell(row, col).getType());
    }

    /**
     * Without this reset, setDirection would ignore every turn after the first accepted one in a
     * test.
     */
    private void move() throws Exception {
        snake.move();
        snake.resetDirectionChangedThisTurn();
    }

    @Task(1.8)
    @Test
    public void testSetSnake() {
        TestUtils.checkMethodExists(CLASS_NAME, "setSnake", int.class, int.class, Direction.class);

        assertType("Head", CellType.HEAD, 5, 5);
        assertType("Body", CellType.BODY, 5, 4);
        assertType("Tail", CellType.TAIL, 5, 3);
        Assert.assertEquals("The snake must start with one body cell", 1, TestUtils.countCells(board, CellType.BODY));
    }

    @Task(2.1)
    @Test
    public void testWillSnakeFit() {
        TestUtils.checkMethodExists("DirectionUtils", "willSnakeFit", Board.class, int.class, int.class, Direction.class);

        // (1, 2) east needs (1, 2), (1, 1) and (1, 0); (1, 1) east needs (1, -1), which is off the
        // board; (4, 4) north needs rows 4 to 6 of column 4, and (5, 4) is body.
        Assert.assertTrue("A snake fits at row 1, column 2 heading east", DirectionUtils.willSnakeFit(board, 1, 2, Direction.EAST));
        Assert.assertFalse("Its tail would be left of column 0", DirectionUtils.willSnakeFit(board, 1, 1, Direction.EAST));
        Assert.assertFalse("It would lie on the other snake", DirectionUtils.willSnakeFit(board, 4, 4, Direction.NORTH));
    }

    @Task(2.2)
    @Test
    public void testMove() throws Exception {
        TestUtils.checkMethodExists(CLASS_NAME, "move");

        move();
        assertType("Head", CellType.HEAD, 5, 6);
        assertType("Body", CellType.BODY, 5, 5);
        assertType("Tail", CellType.TAIL, 5, 4);
        assertType("Old tail", CellType.EMPTY, 5, 3);
    }

    @Task(2.3)
    @Test
    public void testTailFollows() throws Exception {
        TestUtils.checkMethodExists(CLASS_NAME, "updateDirections");

        snake.setDirection(Direction.SOUTH);
        move();
        // The cells are now (6, 5), (5, 5), (5, 4), and each cell after the head points at the one
        // before it: (5, 5) south, (5, 4) east.
        Assert.assertEquals("The body must head for the new head", Direction.SOUTH, board.getCell(5, 5).getDirection());
        Assert.assertEquals("The tail must head for the body", Direction.EAST, board.getCell(5, 4).getDirection());
        // Still heading south, the head reaches (7, 5) and (5, 4) is emptied, so (5, 5) is now
        // last.
        move();
        assertType("The tail follows the body", CellType.TAIL, 5, 5);
    }

    @Task(2.4)
    @Test
    public void testTurn() throws Exception {
        TestUtils.checkMethodExists(CLASS_NAME, "setDirection", Direction.class);

        snake.setDirection(Direction.WEST);
        move();
        assertType("The snake must not turn straight back", CellType.HEAD, 5, 6);
        snake.setDirection(Direction.NORTH);
        move();
        assertType("The snake must turn north", CellType.HEAD, 4, 6);
    }

    @Task(2.5)
    @Test
    public void testOneTurnPerTick() throws Exception {
        TestUtils.checkMethodExists(CLASS_NAME, "resetDirectionChangedThisTurn");

        // North is accepted and sets the turn flag; west is then ignored because of that flag, not
        // for being opposite, since the snake now heads north.
        snake.setDirection(Direction.NORTH);
        snake.setDirection(Direction.WEST);
        move();
        assertType("Only the first turn of a tick counts", CellType.HEAD, 4, 5);
        snake.setDirection(Direction.WEST);
        move();
        assertType("The next tick may turn again", CellType.HEAD, 4, 4);
    }

    @Task(2.6)
    @Test
    public void testWallEndsGame() throws Exception {
        TestUtils.checkMethodExists(CLASS_NAME, "isAlive");

        // From column 5 on a 10-column board, four moves reach column 9, the last one; the fifth
        // aims at column 10.
        for (int i = 0; i < 4; i++) {
            move();
        }
        Assert.assertTrue("The snake is alive next to the wall", snake.isAlive());
        move();
        Assert.assertFalse("The snake must die at the wall", snake.isAlive());
    }

    @Task(2.8)
    @Test
    public void testOwnBodyEndsGame() throws Exception {
        TestUtils.checkMethodExists(CLASS_NAME, "setAlive", boolean.class);

        board.setCell(5, 6, CellType.BODY, Direction.NONE);
        move();
        Assert.assertFalse("The snake must die on its own body", snake.isAlive());
    }

    @Task(2.9)
    @Test
    public void testFoodGrowsSnake() throws Exception {
        TestUtils.checkMethodExists(CLASS_NAME, "handleFoodEaten");

        board.setCell(5, 6, CellType.FOOD, Direction.NONE);
        // Food ahead makes move add (5, 6) as head without dropping the tail, so place marks the
        // cells head, body, body, tail.
        move();
        assertType("Head", CellType.HEAD, 5, 6);
        assertType("The tail stays where it was", CellType.TAIL, 5, 3);
        Assert.assertEquals("The snake must grow by one body cell", 2, TestUtils.countCells(board, CellType.BODY));
    }

    @Task(3.2)
    @Test
    public void testNewFood() throws Exception {
        TestUtils.checkMethodExists("Board", "placeRandomCell", CellType.class);

        board.setCell(5, 6, CellType.FOOD, Direction.NONE);
        // handleFoodEaten places a new food on a random empty cell; the eaten cell is now the
        // head, and no other food is on the grid.
        move();
        Assert.assertEquals("Eaten food must be replaced", 1, TestUtils.countCells(board, CellType.FOOD));
    }
}
