/*
 * Tests the SharePoint deployment page's wizard action in the installer's GUI mode (old and new
 * panels), console mode and silent mode. Each test reads the outcome from the installer variable
 * sharepoint.deploy and from TIBCODialogUtils.buttonEvent. In GUI mode run() blocks on a modal
 * dialog, so a daemon Presser thread finds the showing buttons by their text and clicks them, and
 * the test then joins it and rethrows what it caught. Console runs replace System.in with fixed
 * input. A confirmed cancel ends the JVM, so that case runs main in a child JVM and checks its
 * exit code. All tests share the installer's static state, which each run sets first.
 */
package com.tibco.installer.product.bwpluginsharepoint_dotnet_common2013;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;

/**
 * Runs the page's wizard action in each installer mode, pressing the modal dialogs' buttons from another thread.
 */
class TIBCOSharePointServerDeploymentPanelWizardActionTest {

	/**
	 * The checkbox's text; each press toggles it, so two presses leave it unticked.
	 */
	private static final String CHECKBOX = "Deploy TIBCO SharePoint solution";

	@Test
	void oldPanelDeploysWhenTickedAndNext() throws Exception {
		assertEquals("true", runGui(false, CHECKBOX, "Next"));
		assertEquals("NEXT", TIBCODialogUtils.buttonEvent);
	}

	@Test
	void newPanelDeploysWhenTickedAndNext() throws Exception {
		assertEquals("true", runGui(true, CHECKBOX, "Next"));
		assertEquals("NEXT", TIBCODialogUtils.buttonEvent);
	}

	@Test
	void newPanelGoesBackWithoutDeploying() throws Exception {
		assertEquals("false", runGui(true, "Back"));
		assertEquals("BACK", TIBCODialogUtils.buttonEvent);
	}

	@Test
	void untickingAndDecliningCancelStaysOnThePage() throws Exception {
		// Ticked then unticked; answering No to the cancel confirmation keeps the page open, so
		// Next still leaves it with deploy false.
		assertEquals("false", runGui(false, CHECKBOX, CHECKBOX, "Cancel", "No", "Next"));
		assertEquals("NEXT", TIBCODialogUtils.buttonEvent);
	}

	@Test
	void altNPressesNextOnBothPanels() throws Exception {
		for (boolean newUI : new boolean[] { false, true }) {
			// The checkbox is never pressed, so deploy is false, while the Alt+N key still counts
			// as Next.
			assertEquals("false", runGui(newUI, "Alt+N"), "newUI=" + newUI);
			assertEquals("NEXT", TIBCODialogUtils.buttonEvent, "newUI=" + newUI);
		}
	}

	@Test
	void cancelConfirmedExitsTheInstallerWith101() throws Exception {
		for (String mode : new String[] { "old", "new", "console" }) {
			// Starts the same java binary with the same classpath and runs this class's main with
			// the mode as its argument.
			ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", System.getProperty("java.class.path"), getClass().getName(), mode);
			builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT);
			Process process = builder.start();
			try (OutputStream in = process.getOutputStream()) {
				// Input for the console mode's prompt; in the GUI modes the Presser presses Cancel
				// and Yes instead.
				in.write("3\n".getBytes());
			}
			// Bounds the wait so a child that never exits fails the test.
			assertTrue(process.waitFor(60, TimeUnit.SECONDS), mode);
			assertEquals(101, process.exitValue(), mode);
		}
	}

	/** the installer exits the JVM on cancel, so cancelConfirmedExitsTheInstallerWith101 runs this in its own */
	public static void main(String[] args) throws Exception {
		// console maps to mode 1 and the rest to mode 0; newUI is true only for new.
		TIBCOInstaller.installerMode = args[0].equals("console") ? 1 : 0;
		TIBCOInstaller.newUI = args[0].equals("new");
		if (TIBCOInstaller.installerMode == 0)
			new Presser(new String[] { "Cancel", "Yes" }).start();
		new TIBCOSharePointServerDeploymentPanelWizardAction().run();
		// Reached only if run() returns, and exit code 0 then fails the check for 101.
		System.exit(0);
	}

	@Test
	void consoleNextAndBack() {
		// Both 1 and an empty line choose Next, and 2 chooses Back; every run also checks that
		// deploy stays false.
		assertEquals("NEXT", runConsole("1\n"));
		assertEquals("NEXT", runConsole("\n"));
		assertEquals("BACK", runConsole("2\n"));
	}

	@Test
	void silentTakesTheChoiceFromTheFile() throws Exception {
		TIBCOInstaller.installerMode = 2;
		for (String deploy : new String[] { "true", "false" }) {
			// Clears the previous round's properties so only this round's value is loaded.
			TIBCOInstaller.silentInstallation.props.clear();
			TIBCOInstaller.silentInstallation.props.load(new StringReader("sharepoint.deploy=" + deploy + "\n"));
			new TIBCOSharePointServerDeploymentPanelWizardAction().run();
			assertEquals(deploy, TIBCOInstaller.getVariable("sharepoint.deploy"));
		}
	}

	private static String runConsole(String input) {
		InputStream stdin = System.in;
		// System.in is restored in finally, even when an assertion fails.
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		try {
			TIBCOInstaller.installerMode = 1;
			new TIBCOSharePointServerDeploymentPanelWizardAction().run();
			assertEquals("false", TIBCOInstaller.getVariable("sharepoint.deploy"));
			return TIBCODialogUtils.buttonEvent;
		} finally {
			System.setIn(stdin);
		}
	}

	private static String runGui(boolean newUI, String... presses) throws Exception {
		TIBCOInstaller.installerMode = 0;
		TIBCOInstaller.newUI = newUI;
		// Resets the variable so a value left by an earlier test cannot pass.
		TIBCOInstaller.setVariable("sharepoint.deploy", null);
		Presser presser = new Presser(presses);
		// Started before run(), because run() does not return until the page is left.
		presser.start();
		new TIBCOSharePointServerDeploymentPanelWizardAction().run();
		presser.join();
		if (presser.failure != null)
			throw presser.failure;
		return TIBCOInstaller.getVariable("sharepoint.deploy");
	}

	/**
	 * Presses, in turn, the showing buttons with the given texts ("Alt+N" types the key instead); closes every window if
	 * one does not come up, so that the modal dialog returns.
	 */
	private static class Presser extends Thread {
		private final String[] presses;
		private Exception failure;

		Presser(String[] presses) {
			this.presses = presses;
			// A daemon thread cannot keep the JVM alive if it is still polling.
			setDaemon(true);
		}

		public void run() {
			try {
				for (String press : presses) {
					// Alt+N still needs a target component, so it looks up the Next button too.
					String text = press.equals("Alt+N") ? "Next" : press;
					AbstractButton button = null;
					// Polls up to 100 times at 100 ms, about 10 s, for a showing window to contain
					// the button.
					for (int i = 0; i < 100 && button == null; i++) {
						Thread.sleep(100);
						for (Window window : Window.getWindows())
							if (button == null && window.isShowing())
								button = find(window, text);
					}
					if (button == null)
						throw new AssertionError("no button " + text);
					final AbstractButton pressed = button;
					if (press.equals("Alt+N"))
						SwingUtilities.invokeLater(() -> {
							for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
								pressed.dispatchEvent(new KeyEvent(pressed, id, System.currentTimeMillis(),
										InputEvent.ALT_DOWN_MASK, KeyEvent.VK_N, KeyEvent.CHAR_UNDEFINED));
						});
					else
						SwingUtilities.invokeLater(pressed::doClick);
				}
				// Waits up to 50 × 100 ms = 5 s for the page to leave its WAIT state.
				for (int i = 0; i < 50 && TIBCODialogUtils.buttonEvent.equals("WAIT"); i++)
					Thread.sleep(100);
				if (TIBCODialogUtils.buttonEvent.equals("WAIT"))
					throw new AssertionError("the page was not left");
			} catch (Exception | AssertionError e) {
				// Wraps an AssertionError so runGui can rethrow it as an Exception.
				failure = e instanceof Exception ? (Exception) e : new Exception(e);
				// Hiding every window lets the modal dialog return, so run() ends and join() does
				// not hang.
				SwingUtilities.invokeLater(() -> {
					for (Window window : Window.getWindows())
						window.setVisible(false);
				});
			}
		}

		/**
		 * Searches depth first and returns the first showing button whose text matches exactly, or
		 * null.
		 */
		private static AbstractButton find(Container container, String text) {
			for (Component component : container.getComponents()) {
				if (component instanceof AbstractButton && component.isShowing()
						&& text.equals(((AbstractButton) component).getText()))
					return (AbstractButton) component;
				if (component instanceof Container) {
					AbstractButton found = find((Container) component, text);
					if (found != null)
						return found;
				}
			}
			return null;
		}
	}
}
