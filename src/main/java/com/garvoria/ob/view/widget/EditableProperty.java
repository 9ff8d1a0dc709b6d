/*
 * An immutable description of one editable field, set once in the constructor: name identifies the
 * bean property, label and hint are display text, and the flag asks for password masking.
 */
package com.garvoria.ob.view.widget;

/**
 * One row of a BeanEditorTableLayout: the property's name, its label and hint, and whether it is
 * shown as a password.
 */
public class EditableProperty {
	private String name;
	private String label;
	private String hint;
	private boolean isPasswordProperty;

	public EditableProperty(String name, String label, String hint, boolean isPasswordProperty) {
		this.name = name;
		this.label = label;
		this.hint = hint;
		this.isPasswordProperty = isPasswordProperty;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getHint() {
		return hint;
	}

	public boolean getIsPasswordProperty() {
		return isPasswordProperty;
	}
}
