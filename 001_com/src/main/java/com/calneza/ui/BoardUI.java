/*
 * Paints the board by asking each cell, row by row, to draw itself with the panel's Graphics; the
 * panel keeps no drawing state of its own.
 */
package com.calneza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

import com.calneza.Board;

/*
 * The panel that shows the board: every cell draws itself
 */
public class BoardUI extends JPanel {
	private static final long serialVersionUID = 1L;

	private final Board board;

	public BoardUI(Board board) {
		this.board = board;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Lets JPanel fill the background first, so cells are drawn over a cleared area.
		super.paintComponent(g);
		for (int row = 0; row < this.board.getRows(); row++) {
			for (int col = 0; col < this.board.getCols(); col++) {
				this.board.getCell(row, col).drawCell(g);
			}
		}
	}
}
