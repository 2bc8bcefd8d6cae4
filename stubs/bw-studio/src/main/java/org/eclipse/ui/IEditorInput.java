/*
 * Stand-in for the Eclipse workbench's editor input (org.eclipse.ui.workbench).
 */
package org.eclipse.ui;

public interface IEditorInput {

	String getName();
}
