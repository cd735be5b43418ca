/*
 * Decides whether a view aspect may be edited by checking the current text of a provider text
 * field against a fixed set of allowed values taken at construction.
 */
package com.bradetec.mq.gui.config.acceptors;

import java.util.Arrays;

import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;

public class ProviderEditRule extends EditRule{

	JTextField provider = null;
	
	public ProviderEditRule(ModelEditMediator editMediator, JTextField jtxt, Object []dependsOnAspectValues) {
		// A null array becomes an empty one, so the rule then never allows editing. A non-null
		// array is copied, so later changes by the caller do not alter the rule.
		if (dependsOnAspectValues != null)
			this.dependsOnAspectValue = Arrays.copyOf(dependsOnAspectValues, dependsOnAspectValues.length);
		else
			this.dependsOnAspectValue = new Object[] {};
		this.editMediator = editMediator;
		this.provider = jtxt;

	}

	public boolean isEditableInEditor(
		ViewAspectAdapter viewAspectAdapter,
		ModelEditMediator editMediator) {

		if (editMediator != this.editMediator) {
			throw new IllegalArgumentException("wrong ModelEditMediator");
		}

		Object val = provider.getText();

		// editable when the provider text matches one of the values
		Object[] depValues = (Object[])dependsOnAspectValue;
		// Null entries are skipped; values {"A","B"} with field text "B" return true.
		for (Object dep : depValues) {
			if (dep != null && dep.equals(val))
				return true;
		}
		
		return false;
	}
	
	private ModelEditMediator editMediator;
	private Object dependsOnAspectValue;
	private boolean singleValue;

}
