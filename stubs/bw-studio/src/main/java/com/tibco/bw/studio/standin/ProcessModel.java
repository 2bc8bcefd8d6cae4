/*
 * Part of the BW Studio stand-in: the model of a BW process as the palettes read it (BPEL process, process
 * properties, extension activities and their configuration). BW Studio keeps these in the Eclipse BPEL model and
 * its activity configuration model; here they are one dynamic EPackage whose objects implement those interfaces.
 * A process file is Processes/<name>.bwp in the project folder (XMI).
 */
package com.tibco.bw.studio.standin;

import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.bpel.model.Activity;
import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.bpel.model.From;
import org.eclipse.bpel.model.Process;
import org.eclipse.bpel.model.Variable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.model.activityconfig.EMFProperty;

public final class ProcessModel {

	public static final String NS_URI = "http://www.tibco.com/bw/studio/stand-in/process";

	private static final DynamicModel MODEL = new DynamicModel("process", NS_URI);

	public static final EPackage PACKAGE = MODEL.ePackage;

	static {
		EcorePackage e = EcorePackage.eINSTANCE;
		EClass from = MODEL.eClass("From", From.class, FromImpl::new);
		MODEL.attribute(from, "literal", e.getEString());
		EClass variable = MODEL.eClass("Variable", Variable.class, VariableImpl::new);
		MODEL.attribute(variable, "name", e.getEString());
		MODEL.attribute(variable, "type", e.getEString());
		MODEL.reference(variable, "from", from, true, false);

		EClass property = MODEL.eClass("EMFProperty", EMFProperty.class, EMFPropertyImpl::new);
		MODEL.reference(property, "value", e.getEObject(), true, false);
		MODEL.reference(property, "valueRef", e.getEObject(), false, false);
		EClass configuration = MODEL.eClass("Configuration", Configuration.class, ConfigurationImpl::new);
		MODEL.reference(configuration, "properties", property, true, true);

		EClass activity = MODEL.eClass("ExtensionActivity", ExtensionActivity.class, ExtensionActivityImpl::new);
		MODEL.attribute(activity, "name", e.getEString());
		MODEL.reference(activity, "config", configuration, true, false);

		EClass process = MODEL.eClass("Process", Process.class, ProcessImpl::new);
		MODEL.attribute(process, "name", e.getEString());
		MODEL.reference(process, "variables", variable, true, true);
		MODEL.reference(process, "activities", activity, true, true);

		EPackage.Registry.INSTANCE.put(NS_URI, PACKAGE);
	}

	private ProcessModel() {
	}

	/** A new process with the given name. */
	public static Process createProcess(String name) {
		ProcessImpl process = MODEL.create("Process");
		process.set("name", name);
		return process;
	}

	/** Adds a process property of the given type (a shared resource type) whose default value is the value. */
	public static Variable addProperty(Process process, String name, QName type, String value) {
		VariableImpl variable = MODEL.create("Variable");
		variable.set("name", name);
		variable.set("type", type.toString());
		((ProcessImpl) process).list("variables").add(variable);
		setPropertyValue(variable, value);
		return variable;
	}

	/** Sets the default value of a process property, as BW Studio does: with a new initial value (From). */
	public static void setPropertyValue(Variable property, String value) {
		FromImpl from = MODEL.create("From");
		from.set("literal", value);
		((VariableImpl) property).set("from", from);
	}

	/** Adds an extension activity holding the palette's model object in its configuration. */
	public static ExtensionActivity addActivity(Process process, String name, EObject model) {
		EMFPropertyImpl property = MODEL.create("EMFProperty");
		property.set("value", model);
		ConfigurationImpl configuration = MODEL.create("Configuration");
		configuration.getProperties().add(property);
		ExtensionActivityImpl activity = MODEL.create("ExtensionActivity");
		activity.set("name", name);
		activity.set("config", configuration);
		((ProcessImpl) process).list("activities").add(activity);
		return activity;
	}

	/** The process holding the object, or null. */
	public static Process processOf(EObject eObject) {
		for (EObject o = eObject; o != null; o = o.eContainer()) {
			if (o instanceof Process) {
				return (Process) o;
			}
		}
		return null;
	}

	/** The process properties of a process. */
	public static List<Variable> getProperties(Process process) {
		return ((ProcessImpl) process).list("variables");
	}

	public static List<Activity> getActivities(Process process) {
		return ((ProcessImpl) process).list("activities");
	}

	/** The type of a process property: a QName in its {namespace}local form. */
	public static String getPropertyType(Variable property) {
		return (String) ((VariableImpl) property).get("type");
	}

	/** The configuration of an extension activity. */
	public static Configuration getConfiguration(ExtensionActivity activity) {
		return (Configuration) ((ExtensionActivityImpl) activity).get("config");
	}

	public static class ProcessImpl extends StudioObject implements Process {
		@Override
		public String getName() {
			return (String) get("name");
		}
	}

	public static class ExtensionActivityImpl extends StudioObject implements ExtensionActivity {
		@Override
		public String getName() {
			return (String) get("name");
		}
	}

	public static class VariableImpl extends StudioObject implements Variable {
		@Override
		public String getName() {
			return (String) get("name");
		}
	}

	public static class FromImpl extends StudioObject implements From {
		@Override
		public String getLiteral() {
			return (String) get("literal");
		}
	}

	public static class ConfigurationImpl extends StudioObject implements Configuration {
		@Override
		public EList<EMFProperty> getProperties() {
			return list("properties");
		}
	}

	public static class EMFPropertyImpl extends StudioObject implements EMFProperty {
		@Override
		public EObject getValue() {
			return (EObject) get("value");
		}

		@Override
		public EObject getValueRef() {
			return (EObject) get("valueRef");
		}
	}
}
