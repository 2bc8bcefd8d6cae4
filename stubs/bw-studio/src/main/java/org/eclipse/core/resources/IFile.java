/*
 * Stand-in for the Eclipse workspace's file (org.eclipse.core.resources): a file on disk.
 */
package org.eclipse.core.resources;

public interface IFile extends IResource {
}
