package com.calneza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.Timer;

import com.calneza.templates.AbstractBoard;
import com.calneza.ui.BoardUI;
import com.calneza.ui.ScoreBar;

/**
 * The grid of cells the snake moves on. Its timer moves the snake one cell a tick, and every level
 * makes the ticks shorter.
 */
public class Board extends AbstractBoard {

	private static final int INITIAL_DELAY = 150;	// milliseconds between two moves at level 1
	private static final int DELAY_STEP = 20;		// each level takes this much off the delay
	private static final int MIN_DELAY = 50;
	private static final Direction[] DIRECTIONS = { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST };

	private final int cellSize;
	private final int rows;
	private final int cols;
	private final Random random = new Random();
	private final BoardUI boardUI;
	private Cell[][] cells;
	private Snake snake;
	private Timer timer;
	private int level = 1;

	public Board(int cellSize, int rows, int cols) {
		this.cellSize = cellSize;
		this.rows = rows;
		this.cols = cols;
		this.boardUI = new BoardUI(this);
		this.restart();
	}

	/* Starts the snake. After the snake died, a new game begins first. */
	@Override
	public void start() {
		if (!this.snake.isAlive()) {
			this.restart();
		}
		this.timer.start();
	}

	@Override
	public void pause() {
		this.timer.stop();
	}

	/* A new game: new cells, snake and food, with the score and the level back at their start */
	@Override
	public void restart() {
		this.initCells();
		this.setInitialSnake();
		this.placeRandomCell(CellType.FOOD);
		this.level = 1;
		ScoreBar.getInstance().reset();
		this.setTimer(false);
	}

	@Override
	public void levelUp() {
		this.level++;
		ScoreBar.getInstance().setLevel(this.level);
		// A new timer with the shorter delay, running if the old one was
		this.setTimer(this.timer.isRunning());
	}

	@Override
	public void initCells() {
		this.cells = new Cell[this.rows][this.cols];
		for (int row = 0; row < this.rows; row++) {
			for (int col = 0; col < this.cols; col++) {
				this.cells[row][col] = new Cell(this.cellSize, row, col);
			}
		}
	}

	/* Places a new snake in the middle of the board, heading in a random direction it fits in */
	@Override
	protected void setInitialSnake() {
		this.snake = new Snake(this);
		int row = this.rows / 2;
		int col = this.cols / 2;
		Direction dir;
		do {
			dir = DIRECTIONS[this.random.nextInt(DIRECTIONS.length)];
		} while (!DirectionUtils.willSnakeFit(this, row, col, dir));
		this.snake.setSnake(row, col, dir);
	}

	/* Replaces the timer with one for the current level, and starts it if resume is true */
	@Override
	public void setTimer(boolean resume) {
		if (this.timer != null) {
			this.timer.stop();
		}
		int delay = Math.max(MIN_DELAY, INITIAL_DELAY - (this.level - 1) * DELAY_STEP);
		this.timer = new Timer(delay, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					snake.move();
				} catch (Exception ex) {
					ex.printStackTrace();
					pause();
				}
				snake.resetDirectionChangedThisTurn();
				boardUI.repaint();
			}
		});
		if (resume) {
			this.timer.start();
		}
	}

	/* Gives a random empty cell the type; a board with no empty cell stays as it is */
	@Override
	public void placeRandomCell(CellType type) {
		List<Cell> emptyCells = new ArrayList<Cell>();
		for (Cell[] row : this.cells) {
			for (Cell cell : row) {
				if (cell.getType() == CellType.EMPTY) {
					emptyCells.add(cell);
				}
			}
		}
		if (!emptyCells.isEmpty()) {
			emptyCells.get(this.random.nextInt(emptyCells.size())).setType(type);
		}
	}

	@Override
	public BoardUI getBoardUI() {
		return this.boardUI;
	}

	@Override
	public Snake getSnake() {
		return this.snake;
	}

	@Override
	public boolean isCellInBounds(int row, int col) {
		return row >= 0 && row < this.rows && col >= 0 && col < this.cols;
	}

	/* Sets the type and direction of a cell; returns false for a cell outside the board */
	@Override
	public boolean setCell(int row, int col, CellType type, Direction dir) {
		if (!this.isCellInBounds(row, col)) {
			return false;
		}
		this.cells[row][col].setType(type);
		this.cells[row][col].setDirection(dir);
		return true;
	}

	@Override
	public Cell getCell(int row, int col) {
		return this.cells[row][col];
	}

	public int getRows() {
		return this.rows;
	}

	public int getCols() {
		return this.cols;
	}
}
