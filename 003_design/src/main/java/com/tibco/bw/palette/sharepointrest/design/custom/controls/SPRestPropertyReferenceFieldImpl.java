/*
 * Extends a property reference field so that other components are told when the literal value of
 * the chosen variable changes. Selecting a variable in the combo moves a single EMF adapter from
 * the previously selected variable to the new one. That adapter inspects replacements of a From
 * value and, when they count as a change, calls every registered PropertyValuedChangedListener.
 * Disposing the widget detaches the adapter and drops all listeners.
 */
package com.tibco.bw.palette.sharepointrest.design.custom.controls;

import com.tibco.bw.core.design.common.field.PropertyReferenceFieldImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.bpel.model.From;
import org.eclipse.bpel.model.Variable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Composite;

public class SPRestPropertyReferenceFieldImpl extends PropertyReferenceFieldImpl
{

	/**
	 * Variable that currently carries notificationAdapter; kept so the adapter can be detached
	 * before it is attached to another selection.
	 */
	protected Variable lastSelectedVariable = null;

	/**
	 * One adapter instance is shared across selections, so at most one variable is watched at a
	 * time.
	 */
	protected Adapter notificationAdapter = null;
    protected List<PropertyValuedChangedListener> propertyValueListeners = new ArrayList<>();

	public SPRestPropertyReferenceFieldImpl(Composite parent, String propertyType, QName propertyQName)
	{
		super(parent, propertyType, propertyQName);
		// Field initializers have run by the time super returns, so propertyValueListeners already
		// exists here.
		addSelectionListener();
	}

	protected void addSelectionListener()
	{
		notificationAdapter = new EContentAdapter()
		{
			@Override
			public void notifyChanged(Notification notification)
			{
				if (notification.getNotifier() instanceof Variable)
				{
					Object oldObj = notification.getOldValue();
					Object newObj = notification.getNewValue();

					// Only the replacement of one From by another is considered; other
					// notifications on the variable are ignored.
					if (oldObj instanceof From && newObj instanceof From)
					{
                        boolean isChanged = true;

						From oldFrom = (From) oldObj;
						From newFrom = (From) newObj;
						String oldval = oldFrom.getLiteral();
						String newval = newFrom.getLiteral();

                        // A literal that is set for the first time (null to a value) does not
                        // count as a change.
                        if (oldval == null && newval != null)
                        {
                            isChanged = false;
                        }
                        else
                        {
                            // Otherwise a change needs a previous literal that differs from the
                            // new one: "a" to "b" or "a" to null notifies, while null to null or
                            // "a" to "a" does not.
                            isChanged = oldval != null && !oldval.equals(newval);
                        }

                        if (isChanged)
                        {
                            Variable var = (Variable) (notification.getNotifier());
                            propertyValueChanged(var);
                        }

					}
				}
			}
		};

		variablesComboViewer.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event)
			{
				// Runs on every selection change; registerVariableListener does not reattach when
				// the same variable is picked again.
				registerVariableListener();
			}
		});

		addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				// Detaches from the watched variable so the model no longer holds this widget's
				// adapter after disposal.
				unRegisterVariableListener();
				propertyValueListeners.clear();
			}
		});

	}

	public void addSelectionListenerForClearBtn(SelectionAdapter adapter)
	{
		this.clearValueButton.addSelectionListener(adapter);
	}

	public void addSelectionListenerForVariable(ISelectionChangedListener listener)
	{
		this.variablesComboViewer.addSelectionChangedListener(listener);
	}

	public String getUIPropertyValue()
	{
		return this.variablesCombo.getText();
	}

	private void registerVariableListener()
	{
		StructuredSelection ss = (StructuredSelection) variablesComboViewer.getSelection();
        Variable variable = (Variable) ss.getFirstElement();
		// A null selection leaves the current registration in place.
		if (variable != null && !variable.equals(lastSelectedVariable))
		{
			unRegisterVariableListener();
			variable.eAdapters().add(notificationAdapter);
            lastSelectedVariable = variable;
		}
	}

	private void unRegisterVariableListener()
	{
		if (lastSelectedVariable != null)
		{
			// lastSelectedVariable is not reset here; registerVariableListener replaces it right
			// after attaching to the new variable.
			lastSelectedVariable.eAdapters().remove(notificationAdapter);

		}
	}

    protected void propertyValueChanged(Variable variable)
    {
        String name = variable.getName();
        // Listeners learn only that a value changed, not which variable; a variable without a name
        // triggers no notification.
        if (name != null)
        {
            for (PropertyValuedChangedListener listener : propertyValueListeners)
            {
                 listener.propertyValuedChanged();
            }
        }
        
    }


	//Property Value Changed Listeners

    public void addPropertyValueListener(PropertyValuedChangedListener listener)
    {
        propertyValueListeners.add(listener);
    }

    public void removePropertyValueListener(PropertyValuedChangedListener listener)
    {
        propertyValueListeners.remove(listener);
    }

    public interface PropertyValuedChangedListener
    {
        void propertyValuedChanged();
    }

	//User Selection Changed Listeners
	public interface SelectionChangedListener
	{
		void selectionChanged();
	}

}
