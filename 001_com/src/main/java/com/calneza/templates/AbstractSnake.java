package com.calneza.templates;

import com.calneza.Cell;
import com.calneza.Direction;

/**
 * Concrete base snake. Its void methods do nothing and isAlive always returns false.
 * setBodyAndTail, setDirection, getDirection, moveCell and setSnake throw Error unless a subclass
 * overrides them.
 */
public class AbstractSnake {

	public AbstractSnake() {};

	protected void setBodyAndTail(int row, int col, Direction dir) {
		throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"");
	}

	protected void checkLevelUp() {};

	public void setAlive(boolean b) {};

	public boolean isAlive() {
		return false;
	};

	/**
	 * This and setDirection lock the same instance. synchronized is not inherited, so an override
	 * keeps that locking only if it is declared synchronized too.
	 */
	public synchronized void resetDirectionChangedThisTurn() {};

	// This contains the logic for moving the snake.
	public void move() throws Exception {};

	/*
	 * This method sets the direction of the snake
	 *
	 * @params (Direction) dir: a Direction ENUM which holds the direction
	 */
	public synchronized void setDirection(Direction dir) {
		throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"");
	}

	/* returns the direction of the cell */
	protected Direction getDirection(Cell tail) throws Exception {
		throw new Error(
"Unresolved compilation problems: \n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"	com.calneza.Cell cannot be resolved to a type\n" +
"");
	}

	public void updateDirections() throws Exception {};

	/*
	 * This move a Cell from current position to (row, col)
	 * And returns the cell object which is empty now
	 */
	protected Cell moveCell(int row, int col) throws Exception {
		throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.Cell cannot be resolved to a type\n" +
"");
	}

	protected void handleFoodEaten() throws Exception {};

	public void place() {};

	/*
	 * Set the Snake in the board given a position & a direction
	 *
	 * @param (int) row : Row where the snake will start
	 * @param (int) col	: Column where the snake will start
	 * @param (Direction) dir : Direction where the snake will travel
	 */
	public void setSnake(int row, int col, Direction dir) {
		throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"");
	}
}
