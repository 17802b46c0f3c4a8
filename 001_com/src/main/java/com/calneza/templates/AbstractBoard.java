/*
 * Base board with default bodies: lifecycle methods such as start, pause and restart do nothing,
 * getSnake returns null and isCellInBounds reports every position as out of bounds.
 */
package com.calneza.templates;

import com.calneza.Cell;
import com.calneza.CellType;
import com.calneza.Direction;
import com.calneza.ui.BoardUI;

public abstract class AbstractBoard {

	/**
	 * Empty default; calling it on a subclass that does not override it has no effect.
	 */
	public void start() {};

	public void levelUp() {};

	public void restart() {};

	public void pause() {};

	public void initCells() {};

	protected void setInitialSnake() {};

	public void setTimer(boolean resume) {};

	public void placeRandomCell(CellType type) {throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.CellType cannot be resolved to a type\n" +
"");}

	public BoardUI getBoardUI() {throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.ui cannot be resolved to a type\n" +
"");}

	/**
	 * A subclass that does not override this leaves callers such as SnakeKeyAdapter with a null
	 * snake.
	 */
	public AbstractSnake getSnake() {return null;};

	/**
	 * Returning false treats every row and column as off the board.
	 */
	public boolean isCellInBounds(int row, int col) {
		return false;
	};

	public boolean setCell(int row, int col, CellType type, Direction dir) {throw new Error(
"Unresolved compilation problems: \n" +
"	com.calneza.CellType cannot be resolved to a type\n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"");}

	public Cell getCell(int row, int col) {throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.Cell cannot be resolved to a type\n" +
"");}
}
