package belvilor.runner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-task results kept in report.txt, one tab-separated line per test method in the format of
 * {@link SnakeTestResult#toString()}. A new Report loads report.txt, so it carries the counts and
 * the hint and solution flags of the earlier runs.
 */
public class Report {

    private static final String REPORT_FILE = "report.txt";
    /** A task's solution can be opened once one of its tests has failed this many times. */
    private static final int FAILURES_FOR_SOLUTION = 3;

    private Map<Double, List<SnakeTestResult>> records = new HashMap<>();

    public Report() {
        readFromFile();
    }

    /**
     * Reads report.txt back, when there is one. A line such as
     * "Exercise 2.5\tRun: 3\tSucceeded: 2\tFailed: 1\tRegressed: 1\tH1S0\ttestMove" splits on tabs
     * into the task, the counts, the flags and the method name. A line whose method no test class
     * holds any more is dropped.
     */
    private void readFromFile() {
        File file = new File(REPORT_FILE);
        if (!file.exists())
            return;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("Exercise"))
                    continue;
                String[] values = line.split("\t");
                double task = Double.parseDouble(stripValue(values[0]));
                Method method = findTestMethod(task, values[6]);
                if (method == null)
                    continue;
                SnakeTestResult result = new SnakeTestResult(task, method);
                result.updateFromFile(stripValue(values[1]), stripValue(values[3]), stripValue(values[4]),
                        values[5].contains("H1"), values[5].contains("S1"));
                addResult(task, result);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {}
        }
    }

    private static Method findTestMethod(double task, String methodName) {
        for (Class<?> testClass : ProgressTracker.getTestClasses()) {
            for (Method method : testClass.getMethods()) {
                Task annotation = method.getAnnotation(Task.class);
                if (annotation != null && annotation.value() == task && method.getName().equals(methodName)) {
                    return method;
                }
            }
        }
        return null;
    }

    /** Returns the text after the first space, so "Run: 2" gives "2". */
    private static String stripValue(String initialText) {
        return initialText.split(" ")[1];
    }

    public void writeToFile() {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(REPORT_FILE));
            for (String line : getLines()) {
                writer.write(line);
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

    /** The report's lines, each ending in a newline, in ascending task order. */
    private List<String> getLines() {
        Double[] tasks = records.keySet().toArray(new Double[0]);
        Arrays.sort(tasks);
        List<String> lines = new ArrayList<>();
        for (Double task : tasks) {
            for (SnakeTestResult result : records.get(task)) {
                lines.add(result.toString());
            }
        }
        return lines;
    }

    public boolean resultExists(double taskNumber, Method method) {
        for (SnakeTestResult result : getResultsOrNone(taskNumber)) {
            if (result.getMethod().equals(method))
                return true;
        }
        return false;
    }

    public void addTestResult(double taskNumber, Method method) {
        addResult(taskNumber, new SnakeTestResult(taskNumber, method));
    }

    private void addResult(double taskNumber, SnakeTestResult result) {
        if (!records.containsKey(taskNumber)) {
            records.put(taskNumber, new ArrayList<SnakeTestResult>());
        }
        records.get(taskNumber).add(result);
    }

    public List<SnakeTestResult> getResults(double taskNumber) {
        return records.get(taskNumber);
    }

    /** Marks every result of the task as having had its hint opened, and writes report.txt. */
    public void setHintAccessed(double taskNumber) {
        for (SnakeTestResult result : getResultsOrNone(taskNumber)) {
            result.setHintAccessed();
        }
        writeToFile();
    }

    /** Marks every result of the task as having had its solution opened, and writes report.txt. */
    public void setSolutionAccessed(double taskNumber) {
        for (SnakeTestResult result : getResultsOrNone(taskNumber)) {
            result.setSolutionAccessed();
        }
        writeToFile();
    }

    public boolean isSolutionAvailable(double taskNumber) {
        for (SnakeTestResult result : getResultsOrNone(taskNumber)) {
            if (result.getFailCount() >= FAILURES_FOR_SOLUTION)
                return true;
        }
        return false;
    }

    private List<SnakeTestResult> getResultsOrNone(double taskNumber) {
        List<SnakeTestResult> results = records.get(taskNumber);
        return results == null ? new ArrayList<SnakeTestResult>() : results;
    }

    /**
     * Sends the report to the result server at the host and port of the system properties
     * belvilor.server.host and belvilor.server.port (localhost and 4444 by default): "UN:" and the
     * user's name, each report line, then "REPORTEND", reading the server's answer to each. When
     * no server answers, or it does not save the report, one line says so and the run goes on.
     */
    public void sendToServer() {
        String host = System.getProperty("belvilor.server.host", "localhost");
        int port = Integer.getInteger("belvilor.server.port", 4444);
        Socket socket = null;
        try {
            socket = new Socket(host, port);
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            in.readLine(); // the server's greeting
            out.println("UN:" + System.getProperty("user.name"));
            in.readLine();
            for (String line : getLines()) {
                out.println(line.trim());
                in.readLine();
            }
            out.println("REPORTEND");
            String answer = in.readLine();
            if (!"Bye.".equals(answer)) {
                System.out.println("Report not saved: the result server at " + host + ":" + port + " answered " + answer);
            }
        } catch (IOException e) {
            System.out.println("Report not sent: no result server at " + host + ":" + port + " (" + e.getMessage() + ")");
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {}
        }
    }
}
