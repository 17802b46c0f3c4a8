/*
 * Builds a Swing window that lists the failed tests collected by ProgressTracker.ResultCollector,
 * sorted by task number, beside a read-only text area and two buttons. The constructor runs
 * setupJFrame and then displayResults, which adds the label row and then the bottom panel. The
 * bottom panel builds the list first, because the text area and the solution button are
 * initialised from failureAdapters[0]. Selecting an item shows its failure message and refreshes
 * the solution button; the buttons fetch text from HintReader and record the access through
 * Report.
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;

import belvilor.runner.ProgressTracker;
import belvilor.runner.Report;
import belvilor.runner.Task;

/**
 * This class launches a User Interface showing failed tests and providing hints and solutions
 */
public class HintUI extends JFrame {
    private static final long serialVersionUID = 1L;
    private JList<FailureAdapter> listBox;
    private JTextArea hintArea;
    /**
     * Sorted by task number and filled before anything reads index 0, so at least one failure is
     * needed; ProgressTracker opens this window only when failures is non-empty.
     */
    private FailureAdapter[] failureAdapters;

    // FailureAdapter is a wrapper class for failure to provide a human-friendly format when listing in the UI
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
            return name;
        }

        @Override
        public int compareTo(FailureAdapter other) {
            // Tests of the same task compare equal, and Arrays.sort on objects is stable, so they
            // keep the order in which the failures were collected.
            return Double.compare(this.getTaskNumber(), other.getTaskNumber());
        }

        public double getTaskNumber() {
            // the simplest approach was to parse out the name to retrieve task number
            String[] parts = this.toString().split(", ");
            // Reverses the name built in setupTestFailureListBox: "Task: 2.5, testMove" splits
            // into "Task: 2.5" and "testMove", and substring(6) drops "Task: " to leave 2.5.
            return Double.parseDouble(parts[0].substring(6));
        }
    }

    /**
     * A Report of its own that records hint and solution access and says whether a solution may be
     * shown.
     */
    private Report report;
    private JButton getSolButton;

    public HintUI() {
        report= new Report();
        setupJFrame();
        displayResults();
    }

    private void setupJFrame() {
        setTitle("Snake Game Tester: Hints");
        setSize(450,300);
        setResizable(true);
        // The close button does not dispose the frame; only windowClosing listeners react, such as
        // the one ProgressTracker adds to end its wait loop.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(true);
        setFocusable(true);
    }

    private void displayResults() {
        addLabelPanel();
        addBottomPanel();
        // pack resizes the frame to the preferred sizes of its contents, replacing the 450x300 set
        // earlier.
        pack();
    }

    private void addLabelPanel() {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        getContentPane().add(topPanel, BorderLayout.NORTH);

        JLabel label = new JLabel("   Failed tests:");
        topPanel.add(label,BorderLayout.WEST);

        topPanel.add(new JLabel("Hint:   "),  BorderLayout.EAST);
    }

    private void addBottomPanel() {
        JPanel bottomPanel = new JPanel(new BorderLayout(20, 10));
        bottomPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(bottomPanel, BorderLayout.CENTER);

        setupTestFailureListBox(bottomPanel);

        JPanel hintPanel = new JPanel(new BorderLayout(0, 20));
        bottomPanel.add(hintPanel,BorderLayout.EAST);

        hintArea = new JTextArea(8, 60);
        // Matches the first list item, which setupTestFailureListBox has already selected.
        hintArea.setText("Failure message: " + failureAdapters[0].getFailureMessage());
        hintArea.setEditable(false);
        hintPanel.add(new JScrollPane(hintArea),BorderLayout.CENTER);

        JPanel btnPanel = new JPanel(new BorderLayout(0, 20));
        hintPanel.add(btnPanel,BorderLayout.SOUTH);

        JButton hintBtn = new JButton("Get Hint");
        btnPanel.add(hintBtn,BorderLayout.WEST);
        hintBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A ctrl-click on the selected item clears the selection: then there is no task.
                FailureAdapter adapter = listBox.getSelectedValue();
                if (adapter == null) return;
                hintArea.setText(HintReader.getHint(adapter.getTaskNumber()));
                // Records the access against the task number, which Report later uses when
                // scoring.
                report.setHintAccessed(adapter.getTaskNumber());
            }
        });

        getSolButton = new JButton("Get Solution");
        // Starts in the state for the preselected first item; the selection listener updates it
        // after that.
        getSolButton.setEnabled(report.isSolutionAvailable(failureAdapters[0].getTaskNumber()));
        btnPanel.add(getSolButton,BorderLayout.EAST);
        getSolButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FailureAdapter adapter = listBox.getSelectedValue();
                if (adapter == null) return;
                hintArea.setText(HintReader.getSolution(adapter.getTaskNumber()));
                report.setSolutionAccessed(adapter.getTaskNumber());
            }
        });
    }

    private void setupTestFailureListBox(JPanel parent) {
        // The same static list that SnakeRunListener filled during the run and that logResults
        // checked.
        List<Failure> failures = ProgressTracker.ResultCollector.getFailures();
        failureAdapters = new FailureAdapter[failures.size()];
        for (int i =0; i< failures.size(); i++) {
            Failure failure = failures.get(i);
            Description description = failure.getDescription();
            // Each failed test method needs a Task annotation, because its value builds the name
            // that getTaskNumber parses back.
            Task annotation = description.getAnnotation(Task.class);
            String friendlyName = "Task: " + annotation.value() + ", " + description.getMethodName();
            failureAdapters[i] = new FailureAdapter(failure, friendlyName);
        }
        Arrays.sort(failureAdapters);
        listBox = new JList<>(failureAdapters);
        // The first item is selected before the listener is attached, so no event fires while
        // hintArea and getSolButton are still null.
        listBox.setSelectedIndex(0);
        listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parent.add( new JScrollPane(listBox),BorderLayout.WEST);

        listBox.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                FailureAdapter failure = listBox.getSelectedValue();
                if (failure == null) return; // a ctrl-click cleared the selection
                hintArea.setText("Failure message: " + failure.getFailureMessage());
                // The Get Solution button is enabled only when a solution is available for the selected task.
                getSolButton.setEnabled(report.isSolutionAvailable(failure.getTaskNumber()));
            }
        });
    }
}
