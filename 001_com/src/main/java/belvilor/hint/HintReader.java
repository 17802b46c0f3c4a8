package belvilor.hint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads in the encouragement and hint messages for each task, to be used by all which run the
 * <code>BelviLorRunner</code>.
 * 
 * These reside in the <code>hints</code> resource folder and are named by the task to which they
 * correspond.
 * 
 *
 * @see belvilor.runner.ProgressTracker
 * @see belvilor.runner.SnakeRunListener
 */
public class HintReader {
    
    private static final String NO_HINT = "Hint not found";
    private static final String NO_SOLUTION = "Solution not found";
    
    /**
     * Retrieves the encouragement and hint message for the given task.
     * 
     * @param task the task for which to get the hints
     * @return the displayable hints
     */
     public static String getHint(double task) {
         // task is a double, so task 2 looks up "/hints/2.0.txt". A missing resource yields
         // NO_HINT rather than an exception.
         InputStream is = HintReader.class.getResourceAsStream("/hints/" + task + ".txt");
         if (is == null) return NO_HINT;
         return getHintMessage(new BufferedReader(new InputStreamReader(is)));
     }

    /**
     * Retrieves the solution of the given task: the lines of the game that answer it.
     *
     * @param task the task for which to get the solution
     * @return the displayable solution
     */
    public static String getSolution(double task) {
        InputStream is = HintReader.class.getResourceAsStream("/solutions/" + task + ".txt");
        if (is == null) return NO_SOLUTION;
        return getHintMessage(new BufferedReader(new InputStreamReader(is)));
    }

    /**
     * Each line gets a trailing "\n", including the last one; an empty resource gives "". The
     * reader is closed afterwards.
     */
    private static String getHintMessage(BufferedReader reader) {
        try {
            String hintMsg = "";
            String line;
            while ((line = reader.readLine()) != null) {
                hintMsg += line + "\n";
            }
            return hintMsg;
        } catch (IOException ex) {
            return NO_HINT + " [from BufferedReader]";
        } finally {
            try {
                reader.close();
            } catch (IOException e) {}
        }
    }

    private static String getHintMessage(File file) {
        String hintMsg = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                hintMsg += stripEscapedNewLine(line) + "\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {}
        }
        return hintMsg;
    }

    /**
     * Removes literal backslash-n pairs and joins the pieces, so the text a\nb becomes ab. Lines
     * without the pair are returned unchanged.
     */
    private static String stripEscapedNewLine(String msg) {
        if (!msg.contains("\\n")) {
            return msg;
        }
        String[] parts = msg.split("\\\\n");
        String newMsg = "";
        for (String part : parts) {
            newMsg += part;
        }
        return newMsg;
    }

}
