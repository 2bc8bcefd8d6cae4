/*
 * Stand-in for the Eclipse IDE's file editor input (org.eclipse.ui.ide): only the member called.
 */
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

public interface IFileEditorInput extends IEditorInput {

	IFile getFile();
}
