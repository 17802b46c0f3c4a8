/*
 * Drives the result protocol line by line, checks that a user name with path parts cannot place a
 * report outside reports/, and sends a real report through a running server. The files each test
 * writes under reports/ are deleted afterwards.
 */
package belvilor.socket.tests;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Test;

import belvilor.runner.Report;
import belvilor.socket.SnakeResultProtocol;
import belvilor.socket.SnakeResultServer;
import belvilor.tests.ui.SnakeUITest;

public class SnakeResultProtocolTest {

	@Test
	public void testReportSession() throws IOException {
		new File("reports").mkdirs();
		File written = new File("reports/report.protocol-test.txt");
		SnakeResultProtocol protocol = new SnakeResultProtocol();
		try {
			// A null input gives the greeting, and report lines are refused until a UN: line names
			// the user.
			Assert.assertEquals("Connection initiated", protocol.processInput(null));
			Assert.assertEquals("Input not recognised!", protocol.processInput("Exercise 1.1"));
			Assert.assertEquals("User ID: protocol-test", protocol.processInput("UN:protocol-test"));
			Assert.assertEquals("Input received", protocol.processInput("Exercise 1.1"));
			// REPORTEND ends the session and writes each received line, ending in a newline, to
			// reports/report.<user>.txt.
			Assert.assertEquals("Bye.", protocol.processInput("REPORTEND"));
			Assert.assertEquals("Exercise 1.1\n", new String(Files.readAllBytes(written.toPath()), "UTF-8"));
		} finally {
			written.delete();
		}
	}

	@Test
	public void testRefusesReportOutsideReports() {
		new File("reports").mkdirs();
		SnakeResultProtocol protocol = new SnakeResultProtocol();
		// The name climbs out of reports/, so the protocol must refuse to save rather than write
		// escaped.txt.
		protocol.processInput("UN:/../../escaped");
		protocol.processInput("Exercise 1.1");
		Assert.assertEquals("Report not saved.", protocol.processInput("REPORTEND"));
		Assert.assertFalse(new File("escaped.txt").exists());
	}

	@Test
	public void testReportSentThroughServer() throws Exception {
		// Binding port 0 gets a free port from the system, and closing it leaves that port for the
		// server.
		ServerSocket probe = new ServerSocket(0);
		final String port = String.valueOf(probe.getLocalPort());
		probe.close();
		Thread server = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SnakeResultServer.main(new String[] { port });
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// The server loops forever on accept, so a daemon thread keeps it from holding the JVM
		// open.
		server.setDaemon(true);
		server.start();
		// Polls up to 50 times, 100 ms apart (about 5 seconds), until a connection succeeds.
		for (int tries = 0; tries < 50; tries++) {
			try {
				new Socket("localhost", Integer.parseInt(port)).close();
				break;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}

		// The server names the file after the user who sent it, here the current system user.
		File written = new File("reports/report." + System.getProperty("user.name") + ".txt");
		System.setProperty("belvilor.server.port", port);
		try {
			Report report = new Report();
			report.addTestResult(1.1, SnakeUITest.class.getMethod("testWindow"));
			report.sendToServer();
			String sent = new String(Files.readAllBytes(written.toPath()), "UTF-8");
			// No run was logged, so every count is 0 and neither flag is set.
			Assert.assertTrue(sent, sent.contains("Exercise 1.1\tRun: 0\tSucceeded: 0\tFailed: 0\tRegressed: 0\tH0S0\ttestWindow\n"));
		} finally {
			System.clearProperty("belvilor.server.port");
			written.delete();
		}
	}
}
