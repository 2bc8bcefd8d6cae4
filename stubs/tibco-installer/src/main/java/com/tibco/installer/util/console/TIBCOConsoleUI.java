package com.tibco.installer.util.console;

import java.io.IOException;
import java.io.PrintStream;

/**
 *  Stand-in for TIBCO Universal Installer's console UI: prints to standard
 *  output and reads the user's answers from standard input.
 */
public class TIBCOConsoleUI {

	private final PrintStream out = System.out;

	public void printLine() {
		out.println();
	}

	public void printTitle(String title) {
		out.println(title);
		out.println("-".repeat(title.length()));
	}

	/**
	 * Asks for 1 (Next), 2 (Back) or 3 (Cancel) until one is given; an empty
	 * answer or the end of input gives the default.
	 */
	public String showNextBackCancel(String defaultChoice) {
		while (true) {
			out.print("Press 1 for Next, 2 for Back, 3 for Cancel [" + defaultChoice + "]: ");
			out.flush();
			String answer = readLine();
			if (answer == null || answer.isEmpty())
				return defaultChoice;
			if (answer.equals("1") || answer.equals("2") || answer.equals("3"))
				return answer;
		}
	}

	public void closeConsole() {
		out.flush();
	}

	/** reads one line byte by byte, so that no later page's input is taken */
	private String readLine() {
		StringBuilder line = new StringBuilder();
		try {
			int c;
			while ((c = System.in.read()) != -1 && c != '\n')
				line.append((char) c);
			if (c == -1 && line.length() == 0)
				return null;
		} catch (IOException ioe) {
			return null;
		}
		return line.toString().trim();
	}
}
