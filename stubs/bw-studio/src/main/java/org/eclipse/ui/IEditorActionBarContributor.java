/*
 * Stand-in for the Eclipse workbench's editor action bar contributor (org.eclipse.ui.workbench).
 */
package org.eclipse.ui;

public interface IEditorActionBarContributor {
}
