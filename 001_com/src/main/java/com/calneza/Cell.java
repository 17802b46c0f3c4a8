/*
 * Represents one square of the snake grid, keeping its row, column, content type and a direction,
 * and paints itself as a filled, outlined square sized by sideSize.
 */
package com.calneza;

import com.calneza.templates.AbstractCell;

import java.awt.Color;
import java.awt.Graphics;

public class Cell extends AbstractCell {

	private int sideSize;
	private int row;
	private int col;
	private CellType type = CellType.EMPTY;
	private Direction dir = Direction.NONE;	// Direction of the snake Head or Body/Tail part

	public Cell(int sideSize, int row, int col) {
		this.sideSize = sideSize;
		this.row = row;
		this.col = col;
	}

	/**
	 * Head is bright green, body and tail one shade darker, food red, and empty cells three shades
	 * darker than green.
	 */
	public void drawCell(Graphics g) {

		Color bg = Color.GREEN.darker().darker().darker();

		switch (this.type) {
		    case EMPTY:
		    	this.fillCell(g, bg);
		        break;

		    case HEAD:
		        this.fillCell(g, Color.GREEN);
		        break;

		    case BODY:
		    	this.fillCell(g, Color.GREEN.darker());
		        break;

		    case TAIL:
		    	this.fillCell(g, Color.GREEN.darker());
		        break;

		    case FOOD:
		    	this.fillCell(g, Color.RED);
		        break;
		}
	}

	private void fillCell(Graphics g, Color c) {
		g.setColor(c);

		// Column maps to x and row to y; with sideSize 15, row 2 and column 3 start at x 45, y 30.
		int xVal = this.col * this.sideSize;
		int yVal = this.row * this.sideSize;

		g.fillRect(xVal, yVal, this.sideSize, this.sideSize);

		// The outline uses a brighter shade of the fill so adjacent cells stay visually separated.
		g.setColor(c.brighter());
		g.drawRect(xVal, yVal, this.sideSize, this.sideSize);
	}

	@Override
	public CellType getType() {
		return type;
	}

	@Override
	public void setType(CellType type) {
		this.type = type;
	}

	public void setDirection(Direction dir) {
		this.dir = dir;
	}

	public Direction getDirection() {
		return this.dir;
	}

	@Override
	public int getRow() {
		return this.row;
	}

	@Override
	public int getCol() {
		return this.col;
	}
}
