/*
 * Shows a Swing window that lists the failed tests gathered by ProgressTracker.ResultCollector,
 * ordered by task number, with a text area beside the list. The constructor builds everything
 * once. setupTestFailureListBox wraps each Failure in a FailureAdapter, names it from its Task
 * annotation and method name, and sorts the adapters. Selecting a list entry puts that failure's
 * message in the text area, and the Get Hint button replaces it with HintReader.getHint for the
 * selected entry's task number. Construction needs at least one failure, and
 * ProgressTracker.logResults builds this window only when failures is non-empty.
 */
package belvilor.hint;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;

import belvilor.runner.ProgressTracker;
import belvilor.runner.Task;

public class HintUI extends JFrame {

    private static final long serialVersionUID = 1L;
    private JPanel topPanel, bottomPanel;
    /**
     * Holds the sorted failureAdapters. Both listeners read it to find the current selection.
     */
    private JList<FailureAdapter> listBox;
    /**
     * Shared by the list listener, which shows the failure message, and the hint button, which
     * shows the hint text. Whichever ran last decides what is displayed.
     */
    private JTextArea hintArea;

    // Internal class that maps the objects returned by ProgressTracker.ResultCollector.getFailures()
    // to meaningful objects for use with the UI.
    class FailureAdapter implements Comparable<FailureAdapter> {

        private final String name;
        private final Failure failure;

        public FailureAdapter(Failure failure, String humanFriendlyName) {
            this.failure = failure;
            this.name = humanFriendlyName;
        }

        public String getFailureMessage() {
            return failure.getMessage();
        }

        @Override
        public String toString() {
            return this.name;
        }

        @Override
        public int compareTo(FailureAdapter other) {
            // Orders by task number only, so Arrays.sort puts lower tasks first. Adapters with
            // equal tasks keep their failure order, because that sort is stable for objects.
            return Double.compare(getTaskNumber(), other.getTaskNumber());
        }

        // The name starts with "Task: <number>, "
        public double getTaskNumber() {
            // Parses the number back out of the display name. "Task: 2.5, methodName" splits to
            // "Task: 2.5", and dropping the six characters of "Task: " leaves "2.5".
            String[] parts = toString().split(", ");
            return Double.parseDouble(parts[0].substring(6));
        }
    }

    private FailureAdapter[] failureAdapters;

    public HintUI() {
        setupJFrame();
        displayResults();
    }

    private void setupJFrame() {
        this.setTitle("Snake Game Tester: Hints");
        this.setSize(450, 300);
        this.setResizable(true);
        // Closing the window ends the whole JVM process, not just the frame.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setLocationRelativeTo(null);
        this.setResizable(true);
        this.setFocusable(true);

    }

    private void displayResults() {
        addTopPanel();
        addBottomPanel();
        // pack resizes the frame to the panels' preferred sizes, so the 450x300 size set in
        // setupJFrame does not last.
        pack();
    }

    private void addTopPanel() {
        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        this.getContentPane().add(topPanel, BorderLayout.NORTH);

        JLabel label = new JLabel("   Failed tests:");
        topPanel.add(label, BorderLayout.WEST);
        topPanel.add(new JLabel("Hint:   "), BorderLayout.EAST);
    }

    private void addBottomPanel() {
        bottomPanel = new JPanel(new BorderLayout(20, 10));
        bottomPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.getContentPane().add(bottomPanel, BorderLayout.CENTER);

        // Must run at this point. It adds the list to bottomPanel, created just above, and it
        // fills failureAdapters, which the following lines read.
        setupTestFailureListBox();

        JPanel hintPanel = new JPanel(new BorderLayout(0, 20));
        bottomPanel.add(hintPanel, BorderLayout.EAST);

        hintArea = new JTextArea(8, 60);
        // Index 0 matches the selection made in setupTestFailureListBox, so the text area starts
        // in step with the list.
        hintArea.setText("Failure message: " + failureAdapters[0].getFailureMessage());
        hintArea.setEditable(false);
        hintPanel.add(new JScrollPane(hintArea), BorderLayout.CENTER);

        JButton hintBtn = new JButton("Get Hint");
        hintPanel.add(hintBtn, BorderLayout.SOUTH);

        hintBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                FailureAdapter adapter = listBox.getSelectedValue();
                if (adapter == null) return; // a ctrl-click cleared the selection
                // The hint lookup uses the task number parsed back from the adapter's display
                // name.
                hintArea.setText(HintReader.getHint(adapter.getTaskNumber()));
            }

        });
    }

    private void setupTestFailureListBox() {
        List<Failure> failures = ProgressTracker.ResultCollector.getFailures();
        failureAdapters = new FailureAdapter[failures.size()];
        for (int i = 0; i < failures.size(); i++) {
            Failure failure = failures.get(i);
            Description description = failure.getDescription();

            // Every failing test must carry a Task annotation. Otherwise annotation is null and
            // the next line throws.
            Task annotation = description.getAnnotation(Task.class);
            String humanFriendlyName = "Task: " + annotation.value()
              + ", " + description.getMethodName();
            failureAdapters[i] = new FailureAdapter(failure,
              humanFriendlyName);
        }
        Arrays.sort(failureAdapters);

        listBox = new JList<>(failureAdapters);
        // This selection is made before the listener is attached, so it fires no event. The text
        // area is filled directly in addBottomPanel instead.
        listBox.setSelectedIndex(0);

        listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        bottomPanel.add(new JScrollPane(listBox), BorderLayout.WEST);

        listBox.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                FailureAdapter failure = listBox.getSelectedValue();
                if (failure == null) return; // a ctrl-click cleared the selection
                hintArea.setText("Failure message: " + failure.getFailureMessage());
            }
        });
    }

}
