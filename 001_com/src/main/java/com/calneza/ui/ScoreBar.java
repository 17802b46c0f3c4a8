/*
 * Shows the running score and current level in two labels at either end of a bar, through one
 * shared lazily created instance. Each change to the score or level rewrites both labels right
 * away, so the text always matches the fields.
 */
package com.calneza.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/*
 * The bar under the board that shows the score and the level. There is one, shared by the game.
 */
public class ScoreBar extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first getInstance call; the method is synchronized so two threads cannot each
	 * make one.
	 */
	private static ScoreBar instance;

	private final JLabel scoreLabel = new JLabel();
	private final JLabel levelLabel = new JLabel();
	private int score = 0;
	private int level = 1;

	private ScoreBar() {
		super(new BorderLayout());
		this.setBorder(new EmptyBorder(5, 10, 5, 10));
		this.add(this.scoreLabel, BorderLayout.WEST);
		this.add(this.levelLabel, BorderLayout.EAST);
		this.showValues();
	}

	public static synchronized ScoreBar getInstance() {
		if (instance == null) {
			instance = new ScoreBar();
		}
		return instance;
	}

	/**
	 * Adds points as given, with no bounds check, so negative points lower the score.
	 */
	public void addScore(int points) {
		this.score += points;
		this.showValues();
	}

	public int getScore() {
		return this.score;
	}

	public void setLevel(int level) {
		this.level = level;
		this.showValues();
	}

	public void reset() {
		this.score = 0;
		this.level = 1;
		this.showValues();
	}

	/**
	 * Both labels are rewritten together so neither can lag behind a change to the other field.
	 */
	private void showValues() {
		this.scoreLabel.setText("Score: " + this.score);
		this.levelLabel.setText("Level: " + this.level);
	}
}
