package com.calneza.templates;

import com.calneza.Board;
import com.calneza.Direction;

/**
 * Both static helpers always throw Error. Static methods cannot be overridden, so every call
 * through this class fails.
 */
public class AbstractDirectionUtils {

	/* Determines whether a snake with length will fit in the board given a starting position
	 * and based on the direction it travels
	 *
	 * @param (int) row : Row where the snake will start
	 * @param (int) col : Column where the snake will start
	 * @param (Direction) dir : Direction where the snake will travel
	 *
	 * @return (boolean) : true, if the snake can be accommodated. Otherwise, false.
	 */
	public static boolean willSnakeFit(Board board, int row, int col, Direction dir) {
		throw new Error(
"Unresolved compilation problems: \n" +
"	com.calneza.Board cannot be resolved to a type\n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"");
	}

	/* A quick utility that compares 2 different directions
	 * This is used to check if the direction pressed by the user is the opposite of
	 * the current direction
	 *
	 * @param (Direction) dir: current direction that the user is on
	 * @param (Direction) currentDir: direction where the user selects
	 *
	 * @return (boolean) : true, dir & currentDir are opposite to each other. otherwise false
	 */
	public static boolean isOppositeDirection(Direction dir, Direction currentDir) {
		// Also reached only by a direct static call, so it always throws.
		throw new Error(
"Unresolved compilation problems: \n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"	com.calneza.Direction cannot be resolved to a type\n" +
"");
	}
}
