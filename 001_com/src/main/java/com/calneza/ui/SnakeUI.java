/*
 * Builds the main game window: a 20 by 40 board of 15-pixel cells in the centre, the score bar
 * along the bottom, and a key listener that drives the board.
 */
package com.calneza.ui;

import com.calneza.Board;
import com.calneza.SnakeKeyAdapter;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/*
 * SnakeUI class sets the Swing user interface   
 */
public class SnakeUI extends JFrame {
	private static final long serialVersionUID = 1L;
	
	private static final int CELL_SIZE = 15; 
	private final Board board;
	
	public SnakeUI() {
		int rows = 20;
		int cols = 40;
						
		// Added first at SOUTH so the board takes the remaining centre area.
		ScoreBar scorebar = ScoreBar.getInstance();			
		this.add(scorebar, BorderLayout.SOUTH);
				
		this.board = new Board(CELL_SIZE, rows, cols);	
		BoardUI boardUI = this.board.getBoardUI();		
		// With no constraint, the board UI goes into the content pane's CENTER region.
		this.add(boardUI);		
		
		// Integer division makes CELL_SIZE / 2 equal 7, so width is 600 + 7 - 1 = 606 and height
		// is 300 + 7 + 50 = 357 pixels.
		int boardWidth = (cols * CELL_SIZE) + (CELL_SIZE / 2) - 1;
		int boardHeight = (rows * CELL_SIZE) + (CELL_SIZE / 2) + 50;
				
		this.setTitle("Snake Game");
		this.setSize(boardWidth, boardHeight);	
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		// The frame itself must hold focus for the key listener added below to receive presses.
		this.setFocusable(true);						
		
		SnakeKeyAdapter adapter = new SnakeKeyAdapter(this.board);		
		this.addKeyListener(adapter);
	}
	
	public Board getBoard() {
		return this.board;
	}
	
	public static void main(String[] args) {
		// The window is created and shown on the Swing event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				SnakeUI ui = new SnakeUI();
				ui.setVisible(true);
			}
		});
	}
}
