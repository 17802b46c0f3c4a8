package belvilor.socket;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The result server: listens on the port given as its argument (4444 by default) and answers each
 * connection with its own SnakeResultProtocol, which writes each user's report into reports/.
 */
public class SnakeResultServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 4444;
		new File("reports").mkdirs();
		ServerSocket serverSocket = new ServerSocket(port);
		System.out.println("Result server listening on port " + port);
		while (true) {
			final Socket client = serverSocket.accept();
			new Thread(new Runnable() {
				@Override
				public void run() {
					serve(client);
				}
			}).start();
		}
	}

	/* Sends the greeting, then answers each line until the protocol says "Bye." */
	private static void serve(Socket client) {
		try {
			PrintWriter out = new PrintWriter(client.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
			SnakeResultProtocol protocol = new SnakeResultProtocol();
			out.println(protocol.processInput(null));
			String line;
			while ((line = in.readLine()) != null) {
				String answer = protocol.processInput(line);
				out.println(answer);
				if (answer.equals("Bye.")) {
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {}
		}
	}
}
