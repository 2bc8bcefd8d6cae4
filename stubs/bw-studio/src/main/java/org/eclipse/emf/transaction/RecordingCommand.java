/*
 * Stand-in for EMF Transaction's RecordingCommand (org.eclipse.emf.transaction, not served by Maven Central):
 * runs doExecute() when the command stack executes it. Changes are not recorded, so it cannot be undone.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.AbstractCommand;

public abstract class RecordingCommand extends AbstractCommand {

	public RecordingCommand(TransactionalEditingDomain domain) {
	}

	protected abstract void doExecute();

	@Override
	protected boolean prepare() {
		return true;
	}

	@Override
	public void execute() {
		doExecute();
	}

	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public void redo() {
		doExecute();
	}
}
