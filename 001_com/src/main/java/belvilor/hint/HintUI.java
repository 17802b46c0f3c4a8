/*
 * Shows a window that lists the failed tests held by ProgressTracker.ResultCollector, sorted by
 * task number, and lets the user read the failure message, a hint or a solution for the selected
 * task. Construction builds the list first, then the text area and buttons, all tied to the list's
 * single selection. Selecting an item shows its failure message and enables the solution button
 * only when the report says a solution is available. Each button replaces the text with HintReader
 * output and records the access in the report.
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
import belvilor.runner.Report;
import belvilor.runner.Task;

public class HintUI extends JFrame {
	private static final long serialVersionUID = 1L;
	
	private JPanel topPanel;
	private JPanel bottomPanel;
	private JList<FailureAdapter> listBox;
	private JTextArea hintArea;
	/**
	 * Sorted by task number; the same array backs the list box, so list index and array index
	 * match.
	 */
	private FailureAdapter[] failureAdapters;
	
	/**
	 * Pairs a JUnit failure with its display label "Task: <value>, <method>", from which the task
	 * number is parsed back.
	 */
	class FailureAdapter implements Comparable<FailureAdapter> {
        private final String name;
        private final Failure failure;

        public FailureAdapter(Failure failure, String name) {
            this.failure = failure;
            this.name = name;
        }

        public String getFailureMessage() {
            return this.failure.getMessage();
        }

        @Override
        public String toString() {
            return this.name;
        }

        @Override
        public int compareTo(FailureAdapter o) {
            // Orders by numeric task number, so task 10 sorts after task 9 rather than before it
            // as the label strings would.
            return Double.compare(this.getTaskNumber(), o.getTaskNumber());
        }

        public double getTaskNumber() {
            // For "Task: 2.1, testMove" the first part is "Task: 2.1", which gives 2.5-style
            // decimals like 2.1; a task value containing ", " would split early.
            String[] parts = this.toString().split(", ");
            return Double.parseDouble(parts[0].substring(6)); // skips the "Task: " prefix
        }
    }
	
	/**
	 * Tracks which hints and solutions were opened and whether a solution is offered, per task
	 * number.
	 */
	private Report report = new Report();
	private JButton getSolButton;
	
    public HintUI() {
        setupJFrame();
        displayResults();
    }
    
    private void setupJFrame() {
        setTitle("Snake Game Tester: Hints");
        setSize(450, 300);
        setResizable(true);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLocationRelativeTo(null);
        setResizable(true);
        setFocusable(true);
    }
    
    private void displayResults() {
        addTopPanel();
        addBottomPanel();
        // pack() resizes the frame to the preferred sizes of its components, replacing the 450x300
        // size set in setupJFrame.
        pack();
    }
    
    private void addTopPanel() {
        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        getContentPane().add(topPanel, BorderLayout.NORTH);

        JLabel label = new JLabel("   Failed tests:");
        topPanel.add(label, BorderLayout.WEST);

        label = new JLabel("Hint:   ");
        topPanel.add(label, BorderLayout.EAST);
    }

    private void addBottomPanel() {
        bottomPanel = new JPanel(new BorderLayout(20, 10));
        bottomPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(bottomPanel, BorderLayout.CENTER);
        
        // Must run before the text area is built, because the initial text below reads
        // failureAdapters[0].
        this.setupTestFailureListBox();

        JPanel hintPanel = new JPanel(new BorderLayout(0, 20));
        bottomPanel.add(hintPanel, BorderLayout.EAST);

        this.hintArea = new JTextArea(8, 60);
        // Assumes at least one failure was collected; element 0 is the item pre-selected in the
        // list.
        hintArea.setText("Failure message: " + this.failureAdapters[0].getFailureMessage());
        hintArea.setEditable(false);
        hintPanel.add(new JScrollPane(this.hintArea), BorderLayout.CENTER);

        JPanel btnPanel = new JPanel(new BorderLayout(0, 20));
        hintPanel.add(btnPanel, BorderLayout.SOUTH);

        JButton hintBtn = new JButton("Get Hint");
        btnPanel.add(hintBtn, BorderLayout.WEST);
        hintBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Index 0 is selected at setup; a ctrl-click on the selected item clears the selection.
				FailureAdapter adapter = listBox.getSelectedValue();
				if (adapter == null) return;
                hintArea.setText(HintReader.getHint(adapter.getTaskNumber()));
                
                // The hint is recorded only after it has been shown.
                report.setHintAccessed(adapter.getTaskNumber());
			}
		});
        
        getSolButton = new JButton("Get Solution");
        // Set from the pre-selected first item; the list listener updates it on each later
        // selection.
        getSolButton.setEnabled(report.isSolutionAvailable(this.failureAdapters[0].getTaskNumber()));
        btnPanel.add(getSolButton, BorderLayout.EAST);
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
    
    /* Populates the JList values */
    private void setupTestFailureListBox() {
        List<Failure> failures = ProgressTracker.ResultCollector.getFailures();
        
        this.failureAdapters = new FailureAdapter[failures.size()];

        for (int i = 0; i < failures.size(); ++i) {
            Failure failure = failures.get(i);
            Description description = failure.getDescription();
            // Every failing test must carry the Task annotation, since its value is read without a
            // null check.
            Task annotation = description.getAnnotation(Task.class);
            String friendlyName = "Task: " + annotation.value() + ", " +  description.getMethodName();
            this.failureAdapters[i] = new FailureAdapter(failure, friendlyName);
        }

        Arrays.sort(this.failureAdapters);

        this.listBox = new JList<>(this.failureAdapters);
        // Selecting before the listener is added keeps valueChanged from firing while hintArea and
        // getSolButton are still null.
        this.listBox.setSelectedIndex(0);
        this.listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.bottomPanel.add(new JScrollPane(this.listBox), BorderLayout.WEST);
        this.listBox.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                FailureAdapter failure = listBox.getSelectedValue();
                if (failure == null) return; // a ctrl-click cleared the selection
                hintArea.setText("Failure message: " + failure.getFailureMessage());
                getSolButton.setEnabled(report.isSolutionAvailable(failure.getTaskNumber()));
            }
        });
    }
}
