/*
 * Content a grid cell can hold; Cell picks its colour from this.
 */
package com.calneza;

public enum CellType {
    EMPTY,
    HEAD,
    BODY,
    TAIL,
    FOOD
}
