/*
 * Stand-in for BW Studio's shared resource editor (com.tibco.bw.sharedresource.common.design): a form editor on a
 * shared resource file. open() does what the workbench does when the file is opened: it gives the editor a site and
 * its input and creates its pages in the given parent.
 */
package com.tibco.bw.sharedresource.common.design.forms;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

import com.tibco.xpd.resources.WorkingCopy;

public abstract class AbstractSREditor extends FormEditor {

	private WorkingCopy workingCopy;

	public void open(final File file, Composite parent) throws PartInitException {
		try {
			workingCopy = new WorkingCopy(file);
		} catch (IOException e) {
			throw new PartInitException("cannot read " + file + ": " + e.getMessage());
		}
		final Shell shell = parent.getShell();
		init(new IEditorSite() {
			@Override
			public Shell getShell() {
				return shell;
			}

			@Override
			public IWorkbenchPage getPage() {
				// Closes the whole shell and ignores save, whereas an Eclipse workbench page
				// closes only that editor, prompting to save when asked.
				return (editor, save) -> {
					shell.close();
					return true;
				};
			}

			@Override
			public void setSelectionProvider(ISelectionProvider provider) {
			}

			@Override
			public IEditorActionBarContributor getActionBarContributor() {
				return null;
			}
		}, () -> file.getName());
		createPartControl(parent);
	}

	public WorkingCopy getWorkingCopy() {
		return workingCopy;
	}

	@Override
	public boolean isDirty() {
		return workingCopy.isWorkingCopyDirty();
	}

	/** Writes the edited resource to its file. */
	public void save() throws IOException {
		commitPages(true);
		workingCopy.save();
	}
}
