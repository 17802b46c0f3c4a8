package com.calneza;

import com.calneza.templates.AbstractDirectionUtils;

public class DirectionUtils extends AbstractDirectionUtils {

	/* True when the snake's cells, laid from (row, col) back against dir, are all on the board
	 * and empty */
	public static boolean willSnakeFit(Board board, int row, int col, Direction dir) {
		for (int i = 0; i < Snake.INITIAL_LENGTH; i++) {
			int cellRow = row - i * rowStep(dir);
			int cellCol = col - i * colStep(dir);
			if (!board.isCellInBounds(cellRow, cellCol) || board.getCell(cellRow, cellCol).getType() != CellType.EMPTY) {
				return false;
			}
		}
		return true;
	}

	/* NORTH and SOUTH, and EAST and WEST, are opposite; NONE is opposite to none */
	public static boolean isOppositeDirection(Direction dir, Direction currentDir) {
		return dir != currentDir && rowStep(dir) == -rowStep(currentDir) && colStep(dir) == -colStep(currentDir);
	}

	/* How many rows one step in dir moves: rows grow downwards */
	public static int rowStep(Direction dir) {
		return dir == Direction.NORTH ? -1 : dir == Direction.SOUTH ? 1 : 0;
	}

	public static int colStep(Direction dir) {
		return dir == Direction.WEST ? -1 : dir == Direction.EAST ? 1 : 0;
	}
}
