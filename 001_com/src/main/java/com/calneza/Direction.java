/*
 * Four compass headings plus NONE, the default for a cell's direction.
 */
package com.calneza;

public enum Direction {
    NORTH,
    EAST,
    SOUTH,
    WEST,
    NONE
}
