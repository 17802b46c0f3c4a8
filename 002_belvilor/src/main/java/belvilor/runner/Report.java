/*
 * Keeps per-task run, failure and regression counts for each Task-annotated test method, and
 * carries them across runs through report.txt. Entries are registered with addTestResult first.
 * readFromFile then copies stored counts only onto methods already registered, so tasks or methods
 * no longer present are dropped. writeToFile rewrites the whole file from records, with tasks in
 * ascending order and each line produced by SnakeTestResult.toString.
 */
package belvilor.runner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Report {

    /**
     * Maps each task number to one result per test method, so a task with several methods has
     * several entries.
     */
    private Map<Double, List<SnakeTestResult>> records;

    public Report() {
        records = new HashMap<>();
    }

    public void readFromFile() {
        List<String> lines = getLinesFromFile("report.txt");
        for (String line : lines) {
            String[] values = line.split("\t");
            // Only result lines are parsed; any other line is ignored.
            if (line.startsWith("Exercise")) {
                createResultFromValues(values);
            }
        }
    }

    private List<String> getLinesFromFile(String fileName) {
        File file = new File(fileName);
        List<String> lines = new ArrayList<>();
        // When report.txt does not exist yet, the list is empty and every count stays at zero.
        if (!file.exists())
            return lines;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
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
        return lines;
    }

    public void writeToFile() {
        BufferedWriter writer = null;
        try {
            // Opening the writer truncates report.txt, so any task missing from records is lost
            // from the file.
            writer = new BufferedWriter(new FileWriter("report.txt"));
            for (Double task : getSortedQuestions()) {
                for (SnakeTestResult result : records.get(task)) {
                    writer.write(result.toString());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {}
        }
    }

    public void addTestResult(double taskNumber, Method method) {
        if (!records.containsKey(taskNumber)) {
            records.put(taskNumber, new ArrayList<SnakeTestResult>());
        }
        records.get(taskNumber).add(new SnakeTestResult(taskNumber, method));
    }

    public List<SnakeTestResult> getResults(double taskNumber) {
        // Returns null for a task that was never registered.
        return records.get(taskNumber);
    }

    private void createResultFromValues(String[] values) {
        // For the line "Exercise 3.0, Run: 2, Succeeded: 0, Failed: 2, Regressed: 1, two tabs, m",
        // the tab split gives seven values. The double tab leaves index 5 empty, which puts the
        // method name at index 6.
        String exercise = stripValue(values[0]);
        String run = stripValue(values[1]);
        // succeeded is index 2
        String failed = stripValue(values[3]);
        String regressed = stripValue(values[4]);
        String methodName = values[6];
        // Lines for a task that is not in records are skipped.
        List<SnakeTestResult> results = records.get(Double.parseDouble(exercise));
        if (results == null)
            return;
        for (SnakeTestResult result : results) {
            // Matches by method name alone, so an unmatched name leaves every count untouched.
            if (result.getMethod().getName().equals(methodName)) {
                result.addValuesFromFile(run, failed, regressed);
            }
        }
    }

    private static String stripValue(String initialText) {
        // Returns the text after the first space, so "Run: 2" gives "2".
        return initialText.split(" ")[1];
    }

    private List<Double> getSortedQuestions() {
        // HashMap keys have no order, so they are sorted here to write tasks in ascending order.
        Double[] questions = records.keySet().toArray(new Double[0]);
        Arrays.sort(questions);
        return Arrays.asList(questions);
    }

}
