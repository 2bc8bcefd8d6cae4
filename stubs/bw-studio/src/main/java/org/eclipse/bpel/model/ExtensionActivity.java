/*
 * Stand-in for the Eclipse BPEL model's extension activity (org.eclipse.bpel.model, BW Studio's fork; not on Maven
 * Central): an activity a palette plug-in contributes, holding its configuration (see BWProcessHelper).
 */
package org.eclipse.bpel.model;

public interface ExtensionActivity extends Activity {
}
