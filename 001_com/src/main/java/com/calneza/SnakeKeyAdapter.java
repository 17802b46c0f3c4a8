/*
 * Turns key presses into game actions on a board: Enter starts the game and repaints, Escape ends
 * the process, and arrow keys set the snake's heading.
 */
package com.calneza;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class SnakeKeyAdapter implements KeyListener {

    private Board board;

    public SnakeKeyAdapter(Board board) {
        this.board = board;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int keycode = e.getKeyCode();
        // Fetched from the board on every press rather than stored.
        Snake snake = this.board.getSnake();

        if (keycode == KeyEvent.VK_ENTER) {
            this.board.start();
            this.board.getBoardUI().repaint();
            // Returning here keeps Enter from falling through to the direction checks.
            return;
        }

        if (keycode == KeyEvent.VK_ESCAPE) {
            // Exits the whole JVM immediately.
            System.exit(0);
        }

        if (keycode == KeyEvent.VK_UP) {
            snake.setDirection(Direction.NORTH);
        } else if (keycode == KeyEvent.VK_RIGHT) {
            snake.setDirection(Direction.EAST);
        } else if (keycode == KeyEvent.VK_DOWN) {
            snake.setDirection(Direction.SOUTH);
        } else if (keycode == KeyEvent.VK_LEFT) {
            // Any other key is ignored.
            snake.setDirection(Direction.WEST);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {

    }
}
