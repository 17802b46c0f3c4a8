package com.calneza;

import java.util.LinkedList;

import com.calneza.templates.AbstractSnake;
import com.calneza.ui.ScoreBar;

/**
 * The snake: a head, body cells and a tail, all cells of the board. Each move adds a head in the
 * snake's direction; the tail cell is emptied unless the head found food, which grows the snake.
 */
public class Snake extends AbstractSnake {

	public static final int INITIAL_LENGTH = 3;	// head, one body cell and the tail
	private static final int FOOD_POINTS = 10;
	private static final int FOODS_PER_LEVEL = 5;

	private final Board board;
	private final LinkedList<Cell> cells = new LinkedList<Cell>();	// the head first, the tail last
	private Direction direction = Direction.NONE;
	private boolean alive = true;
	private boolean directionChangedThisTurn = false;

	public Snake(Board board) {
		this.board = board;
	}

	@Override
	public void setSnake(int row, int col, Direction dir) {
		this.cells.clear();
		this.direction = dir;
		this.alive = true;
		Cell head = this.board.getCell(row, col);
		head.setDirection(dir);
		this.cells.add(head);
		this.setBodyAndTail(row, col, dir);
		this.place();
	}

	/* Lays the cells behind the head at (row, col), against the direction dir */
	@Override
	protected void setBodyAndTail(int row, int col, Direction dir) {
		for (int i = 1; i < INITIAL_LENGTH; i++) {
			Cell cell = this.board.getCell(row - i * DirectionUtils.rowStep(dir), col - i * DirectionUtils.colStep(dir));
			cell.setDirection(dir);
			this.cells.add(cell);
		}
	}

	/* Marks the snake's cells on the board as head, body and tail */
	@Override
	public void place() {
		for (int i = 0; i < this.cells.size(); i++) {
			Cell cell = this.cells.get(i);
			CellType type = i == 0 ? CellType.HEAD : i == this.cells.size() - 1 ? CellType.TAIL : CellType.BODY;
			this.board.setCell(cell.getRow(), cell.getCol(), type, cell.getDirection());
		}
	}

	@Override
	public void move() throws Exception {
		Cell head = this.cells.getFirst();
		int row = head.getRow() + DirectionUtils.rowStep(this.direction);
		int col = head.getCol() + DirectionUtils.colStep(this.direction);

		// A wall or the snake's own body ends the game. The tail moves away in this same step.
		if (!this.board.isCellInBounds(row, col) || this.board.getCell(row, col).getType() == CellType.BODY) {
			this.setAlive(false);
			this.board.pause();
			return;
		}

		boolean foodEaten = this.board.getCell(row, col).getType() == CellType.FOOD;
		if (foodEaten) {
			this.cells.addFirst(this.board.getCell(row, col));
		} else {
			this.moveCell(row, col);
		}
		this.updateDirections();
		this.place();
		if (foodEaten) {
			this.handleFoodEaten();
		}
	}

	/* Moves the tail cell to (row, col) as the new head, and returns the emptied tail cell */
	@Override
	protected Cell moveCell(int row, int col) throws Exception {
		Cell emptied = this.cells.removeLast();
		this.board.setCell(emptied.getRow(), emptied.getCol(), CellType.EMPTY, Direction.NONE);
		this.cells.addFirst(this.board.getCell(row, col));
		return emptied;
	}

	/* The head takes the snake's direction; every other cell heads for the cell before it */
	@Override
	public void updateDirections() throws Exception {
		this.cells.getFirst().setDirection(this.direction);
		for (int i = 1; i < this.cells.size(); i++) {
			Cell cell = this.cells.get(i);
			cell.setDirection(this.getDirection(cell));
		}
	}

	/* The direction from a cell of the snake to the cell before it; the head's is the snake's */
	@Override
	protected Direction getDirection(Cell cell) throws Exception {
		int index = this.cells.indexOf(cell);
		if (index < 0) {
			throw new Exception("Cell (" + cell.getRow() + ", " + cell.getCol() + ") is not part of the snake");
		}
		if (index == 0) {
			return this.direction;
		}
		Cell next = this.cells.get(index - 1);
		for (Direction dir : Direction.values()) {
			if (cell.getRow() + DirectionUtils.rowStep(dir) == next.getRow()
					&& cell.getCol() + DirectionUtils.colStep(dir) == next.getCol()) {
				return dir;
			}
		}
		throw new Exception("Cell (" + cell.getRow() + ", " + cell.getCol() + ") is not next to the cell before it");
	}

	@Override
	protected void handleFoodEaten() throws Exception {
		ScoreBar.getInstance().addScore(FOOD_POINTS);
		this.board.placeRandomCell(CellType.FOOD);
		this.checkLevelUp();
	}

	@Override
	protected void checkLevelUp() {
		if (ScoreBar.getInstance().getScore() % (FOOD_POINTS * FOODS_PER_LEVEL) == 0) {
			this.board.levelUp();
		}
	}

	/* One turn a tick at most, and never straight back */
	@Override
	public synchronized void setDirection(Direction dir) {
		if (this.directionChangedThisTurn || dir == this.direction
				|| DirectionUtils.isOppositeDirection(dir, this.direction)) {
			return;
		}
		this.direction = dir;
		this.directionChangedThisTurn = true;
	}

	@Override
	public synchronized void resetDirectionChangedThisTurn() {
		this.directionChangedThisTurn = false;
	}

	@Override
	public void setAlive(boolean b) {
		this.alive = b;
	}

	@Override
	public boolean isAlive() {
		return this.alive;
	}
}
