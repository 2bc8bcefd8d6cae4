/*
 * Stand-in for the Eclipse workspace's folder (org.eclipse.core.resources): a folder on disk.
 */
package org.eclipse.core.resources;

public interface IFolder extends IContainer {
}
