/*
 * Handles one connection's report upload as a small state machine. A UN line starts a report and
 * sets the user, the lines after it are buffered in memory, and REPORTEND writes them to a
 * per-user file under reports. The three fields carry this state from one call to the next, so the
 * inputs must arrive in order on a single instance.
 */
package belvilor.socket;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SnakeResultProtocol {

	private boolean reportStarted = false;
	private String user = "";
	private List<String> reportLines = new ArrayList<String>();
	
	/**
	 * A null input marks a new connection. A line starting with "UN" begins a report. Later lines
	 * are collected until "REPORTEND" writes them out and says "Bye.", or "Report not saved." when
	 * the file cannot be written.
	 */
	public String processInput(String input) {
		if(input == null) {
			return "Connection initiated";
		} else if(input.startsWith("UN")) {
			reportStarted = true;
			// Removes every "UN:" in the line, so "UN:alice" gives alice, while "UNalice" keeps
			// its whole text as the user.
			user = input.replace("UN:", "");
			return "User ID: " + user;
		} else if(input.equals("REPORTEND")) {
			reportStarted = false;
			System.out.println("Report compiled for: " + user);
			System.out.println("Accepted " + reportLines.size() + " lines");

			if(!writeReportToFile("reports/report."+user+".txt", reportLines)) {
				return "Report not saved.";
			}
			return "Bye.";
		} else if(reportStarted){
			reportLines.add(input);
			return "Input received";
		} else {
			return "Input not recognised!";
		}
	}
	
	private boolean writeReportToFile(String fileName, List<String> reportLines) {
		BufferedWriter writer = null;
		try {
			File reportFile = new File(fileName).getCanonicalFile();
			File reportDir = new File("reports").getCanonicalFile();
			// Canonical paths resolve dot segments, so a user name that leads out of reports, or
			// to the directory itself, is refused and the caller answers Report not saved.
			if(!reportFile.toPath().startsWith(reportDir.toPath()) || reportFile.equals(reportDir)) {
				throw new IOException("Report file must be inside the reports directory: " + fileName);
			}
			if(!reportFile.exists()) {
				reportFile.createNewFile();
			}
			writer = new BufferedWriter(new FileWriter(reportFile));			
			for (String result : reportLines) {
				writer.write(result + "\n");
			}
			writer.close();
			return true;
		} catch (IOException e) {
				e.printStackTrace();
				return false;
		} finally {
			try{if(writer != null) {writer.close();}}catch(IOException e){};
		}
	}
}
