/*
 * Builds a table of label and value rows for the properties of a bean object created by
 * reflection, and writes typed text straight back into that object. The XML constructor reads
 * styled attributes to pick the bean class, which properties to show, and their labels, hints and
 * password flags. Each of these becomes an EditableProperty in the properties list, and
 * refreshRows then inflates one row per entry with line views between them. Values are read with
 * BeanUtils.getValue when rows are built, and each editable row's text watcher stores edits with
 * BeanUtils.setValue. Calling setBean swaps the edited object and rebuilds the rows against the
 * same property list.
 */
package com.garvoria.ob.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garvoria.commons.lang.reflect.ReflectionUtils;
import com.garvoria.ob.GarvoRiaApplication;
import com.garvoria.ob.R;
import com.garvoria.ob.activity.GarvoRiaActivity;
import com.garvoria.ob.connect.GarvoRiaContext;
import com.garvoria.ob.model.KeyValueCollection;
import com.garvoria.ob.util.BeanUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class BeanEditorTableLayout extends TableLayout {

	/**
	 * Properties in display order; index i in this list also picks the i-th label and hint, and
	 * refreshRows builds one row per entry.
	 */
	protected ArrayList<EditableProperty> properties = new ArrayList<EditableProperty>();

	/**
	 * Instance whose values fill the rows and which receives the edits; setBean(Object) ignores
	 * null, so a null keeps the previous instance.
	 */
	private Object editableObject;
	private Class<?> bean;

	protected boolean readOnly = false;
	/**
	 * Layout inflated for each property row; it must contain the dualLayerText and propertyLabel
	 * views that makePropertyRow looks up by id.
	 */
	private int propertyRow = R.layout.property_row;

	public BeanEditorTableLayout(Context context) {
		super(context);
	}

	/**
	 * Attributes read here: the bean class, the properties, the labels, the password properties,
	 * read-only, the hints and the row layout. A properties or labels value starting with '*'
	 * falls back to the defaults.
	 */
	public BeanEditorTableLayout(Context context, AttributeSet attrs) throws ClassNotFoundException, SecurityException, NoSuchFieldException, IllegalAccessException, InstantiationException, IllegalArgumentException, InvocationTargetException {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BeanEditorTableLayout);

		String beanName = a.getString(R.styleable.BeanEditorTableLayout_bean);		

		// A blank bean attribute edits a KeyValueCollection; otherwise the named class is loaded
		// and built through createNewObject, and Class.forName throws if the name is unknown.
		if (StringUtils.isBlank(beanName)) {
			setBean(KeyValueCollection.class);
		} else {	    
			setBean(Class.forName(beanName));		 
		}

		// which layout to apply to properties
		propertyRow = a.getResourceId(R.styleable.BeanEditorTableLayout_propertyRow, R.layout.property_row);
		readOnly = a.getBoolean(R.styleable.BeanEditorTableLayout_readOnly, false);

		// which properties to edit
		String[] props = getAttributeValues(a, R.styleable.BeanEditorTableLayout_properties);
		ArrayList<Field> lProps = null;
		
		// For a KeyValueCollection no fields are resolved, so lProps stays null and the raw names
		// are used instead. Other beans take every property from BeanUtils.getBeanProperties when
		// the list is absent or starts with '*'. Otherwise they take only the named fields that
		// BeanUtils accepts, and rejected names are dropped.
		if (bean != KeyValueCollection.class) {
			if (props == null || props.length <= 0 || props[0].charAt(0) == '*') {
				lProps = BeanUtils.getBeanProperties(editableObject, readOnly);
			} else {
				lProps = parseFields(editableObject, props, readOnly);
			}
		}

		// property labels
		String[] labelStrs = getAttributeValues(a, R.styleable.BeanEditorTableLayout_labels);
		ArrayList<String> labels = null;
		
		// Labels come first from the labels attribute, then from the resolved field names, then
		// from the raw property names, capitalised by makeLabel in the last two cases; with none
		// of these, labels stays null.
		if (labelStrs != null && labelStrs.length > 0 && labelStrs[0].charAt(0) != '*') {
			labels = parseArrayToList(labelStrs);
		} else if (lProps != null) { // should always be null when bean = KeyValueCollection
			labels = parseLabels(lProps);
		} else if (props != null && props.length > 0 && props[0].charAt(0) != '*') {
			labels = makeLabels(props);
		}

		// property field hints
		String[] hints = getAttributeValues(a, R.styleable.BeanEditorTableLayout_hints);

		// which fields should have password transformation
		String passwordPropStr = a.getString(R.styleable.BeanEditorTableLayout_passwordProperties);
		String[] passwordProps = parseStrings(passwordPropStr);
		List<?> passwordProperties;

		// Password entries are kept as Field objects when fields were resolved and as plain names
		// otherwise, so the contains check in each addProperties overload compares like with like.
		if (lProps != null && passwordProps != null && passwordProps.length > 0 && passwordProps[0].charAt(0) != '*') {
			passwordProperties = parseFields(editableObject, passwordProps, readOnly);
		} else if (passwordProps != null && passwordProps.length > 0 && passwordProps[0].charAt(0) != '*') {
			passwordProperties = Arrays.asList(passwordProps);
		} else {
			passwordProperties = new ArrayList<Object>();
		}
		
		// add them all to the property list
		if (lProps != null) {
			addProperties(lProps, labels, hints, passwordProperties);
		} else {
			addProperties(props, labels, hints, passwordProperties);
		}

		// recycle, and update
		a.recycle();
		// Rows are really built only here; the refresh inside setBean above ran while properties
		// was still empty.
		refreshRows();
	}
	
	/**
	 * The index i is the position in the resolved field list, so when labels come from the
	 * attribute and a field was dropped, later fields take the labels of earlier attribute
	 * entries.
	 */
	private void addProperties(List<Field> lProps, List<String> labels, String[] hints, List<?> passwordProperties) {
		for (int i = 0; i < lProps.size(); i++) {
			Field field = lProps.get(i);
			addProperty(field.getName(), i, labels, hints, passwordProperties.contains(field));
		}
	}
	
	private void addProperties(String[] lProps, List<String> labels, String[] hints, List<?> passwordProperties) {
		for (int i = 0; i < lProps.length; i++) {
			addProperty(lProps[i], i, labels, hints, passwordProperties.contains(lProps[i]));
		}
	}
	
	/**
	 * A hints array shorter than the property list leaves the remaining rows with an empty hint,
	 * but labels needs an entry for every index.
	 */
	private void addProperty(String name, int i, List<String> labels, String[] hints, boolean isPassword) {
		String label = labels.get(i);		
		String hint = "";
		
		if (hints != null && hints.length > i) {
			hint = hints[i];
		}
		
		EditableProperty property = new EditableProperty(name, label, hint, isPassword);
		properties.add(property);		
	}

	/**
	 * Reads a list attribute given either as a string-array resource reference or as an inline
	 * comma-separated string; an absent attribute or any other value type yields null.
	 */
	private static String[] getAttributeValues(TypedArray a, int i) {
		TypedValue typeV = a.peekValue(i);
		String[] values = null;

		if (typeV != null) {
			if  (typeV.type == TypedValue.TYPE_REFERENCE) {
				int resId = a.getResourceId(i, -1);
				values =  a.getResources().getStringArray(resId);
			} else if  (typeV.type == TypedValue.TYPE_STRING) {
				String value = a.getString(i);
				values = parseStrings(value);
			}		
		}

		return values;
	}

	/**
	 * Rebuilds every row from properties and the current bean. The old rows go with their watchers
	 * and editor action listeners, so setOnEditorActionListener has to be called again afterwards.
	 */
	public void refreshRows() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		removeAllViewsInLayout();

		int i = 0;
		for (EditableProperty eProp : properties) {
			// line separator if necessary (if not the first TableRow)
			if (i > 0) {
				this.addView(inflater.inflate(R.layout.line, null));
			}

			// add the row for this property
			this.addView(makePropertyRow(this.editableObject, eProp, readOnly, i == 0));
			i++;
		}

	}

	public Object getBean() {
		return editableObject;
	}

	public void setBean(Object obj) {
		if (obj != null) {
			editableObject = obj;
			this.bean = obj.getClass();
		}
		
		refreshRows();
		this.invalidate();
	}
	
	public void setBean(Class<?> bean) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		this.bean = bean;
		setBean(createNewObject(bean, this.getContext()));
	}

	/**
	 * Inflated with this table as parent to get layout parameters, but not attached; refreshRows
	 * attaches it with addView.
	 */
	private TableRow makePropertyRow(Object obj, EditableProperty eProp, boolean blockFieldEdits, boolean isSelected) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		TableRow row = (TableRow) inflater.inflate(propertyRow, this, false);

		DualLayerTextView dualLayerView = (DualLayerTextView) row.findViewById(R.id.dualLayerText);
		dualLayerView.setTag(eProp.getName());

		TextView labelView = (TextView) row.findViewById(R.id.propertyLabel);
		labelView.setText(eProp.getLabel());

		EditText fieldEditor = (EditText) row.findViewById(R.id.propertyValue);
		// A row layout without a propertyValue editor shows only the label.
		if (fieldEditor != null) {
			fieldEditor.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			fieldEditor.setTag(eProp.getName());

			TextView defaultValueView = (TextView) row.findViewById(R.id.defaultValue);
			
			String val = BeanUtils.getValue(obj, eProp.getName());			
			// In read-only mode the value goes to the defaultValue text rather than the editor,
			// and no hint is set. Editable rows prefill the editor, which
			// DualLayerTextView.getValue then prefers.
			if (blockFieldEdits) {			
				defaultValueView.setText(val);
			} else {
				fieldEditor.setText(val);	
				fieldEditor.setHint(eProp.getHint());
			}	

			if (blockFieldEdits) { //disable the edit text view when edits are blocked
				fieldEditor.setFocusable(false);
				fieldEditor.setClickable(false);
				fieldEditor.setEnabled(false);
				fieldEditor.setInputType(InputType.TYPE_NULL);
			} else {
				// Only editable rows get a watcher, so only they write back to the bean.
				fieldEditor.addTextChangedListener(new PropertyEditorWatcher(fieldEditor, eProp.getName(), defaultValueView));					
			}

			// Runs after the read-only setup, so for a password row this input type is the one
			// left on the editor.
			if (eProp.getIsPasswordProperty()) {
				fieldEditor.setTransformationMethod(PasswordTransformationMethod.getInstance());
				fieldEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				fieldEditor.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			}

			fieldEditor.setSelected(isSelected);

		}

		return row;
	}
	
	/**
	 * Splits on commas and drops the whitespace around each comma, e.g. "name , pin,code" gives
	 * [name, pin, code]. Null or blank input gives null rather than an empty array.
	 */
	private static String[] parseStrings(String strings) {
		String[] ss = null;
		if (StringUtils.isNotBlank(strings)) {
			Pattern pattern = Pattern.compile("\\s*,\\s*");
			ss = pattern.split(strings);
		}
		return ss;
	}

	/**
	 * Looks up each name with ReflectionUtils.getKnownField and keeps the field only if
	 * BeanUtils.isBeanProperty accepts it; the result keeps the order of props.
	 */
	private static ArrayList<Field> parseFields(Object obj, String[] props, boolean acceptReadOnly) throws SecurityException {
		ArrayList<Field> fields = new ArrayList<Field>();

		for (String property : props) {
			Field field = ReflectionUtils.getKnownField(obj, property);
			if (BeanUtils.isBeanProperty(obj, field, acceptReadOnly)) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static ArrayList<String> parseArrayToList(String[] props) {
		ArrayList<String> fields = new ArrayList<String>();

		for (String property : props) {
			fields.add(property);
		}
		return fields;
	}
	
	private static ArrayList<String> parseLabels(ArrayList<Field> fields) {
		ArrayList<String> labelArray = new ArrayList<String>();
		for (Field field : fields) {
			labelArray.add(makeLabel(field.getName()));
		}
		return labelArray;
	}

	private static ArrayList<String> makeLabels(String[] props) {
		ArrayList<String> labelArray = new ArrayList<String>();
		for (String prop : props) {
			labelArray.add(makeLabel(prop));
		}
		return labelArray;
	}	

	/**
	 * Upper-cases only the first character, in the default locale; for example "firstName" becomes
	 * "FirstName".
	 */
	private static String makeLabel(String label) {
		return label.substring(0, 1).toUpperCase(Locale.getDefault()) + label.substring(1);
	}

	/**
	 * Ties one editor to one bean field. The first change clears the default value text, and every
	 * change stores the editor's trimmed text in the current bean.
	 */
	private class PropertyEditorWatcher implements TextWatcher {

		//keep a reference to the editor and the default value view
		private EditText editor;
		private TextView defaultValueView;
		private String fieldName;

		//constructor
		public PropertyEditorWatcher(EditText editor, String fieldName, TextView defaultValueView) {
			this.editor = editor;
			this.fieldName = fieldName;
			this.defaultValueView = defaultValueView;
		}	  

		//change listener
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The bean is fetched through getEditableObject on each change, so after setBean edits
			// go to the new instance. The whole trimmed text is written each time, not just the
			// changed span.
			BeanUtils.setValue(BeanEditorTableLayout.this.getEditableObject(), fieldName, editor.getText().toString().trim());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (defaultValueView.getText() != null) defaultValueView.setText(null);			
		}

		@Override
		public void afterTextChanged(Editable s) {}
	}
	
	private Object createNewObject(Class<?> clazz, Context context) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {		 
		Object instance = null;
		// Candidate parameter lists, in this order, handed to BeanUtils.findPreferredConstructor;
		// the chosen constructor's first parameter type then decides how the view context is cast
		// and passed.
		Class<?>[][] argsGroups = new Class<?>[][] {
			{ GarvoRiaApplication.class }, 
			{ Context.class }, 
			{ GarvoRiaActivity.class }, 
			{ GarvoRiaContext.class }, 
			{ Activity.class }, 
			null };
		
		Constructor<?> preferredConstructor = BeanUtils.findPreferredConstructor(bean, argsGroups);
		Class<?>[] paramTypes = preferredConstructor.getParameterTypes();
		
		// A constructor with no parameters is called through Class.newInstance. If the first
		// parameter type matches none of the branches, instance stays null, and setBean then keeps
		// the current bean.
		if (paramTypes != null && paramTypes.length != 0) {
			if (preferredConstructor.getParameterTypes()[0] == GarvoRiaApplication.class) {
				Context useContext = context;
				// For constructors taking GarvoRiaApplication, an activity context is replaced by
				// its application.
				if (context instanceof GarvoRiaActivity) {
					useContext = ((GarvoRiaActivity) context).getApplication();
				}				
				instance = preferredConstructor.newInstance((GarvoRiaApplication) useContext);
			} else if (preferredConstructor.getParameterTypes()[0] == Context.class) {
				instance = preferredConstructor.newInstance(context);
			} else if (preferredConstructor.getParameterTypes()[0] == GarvoRiaActivity.class) {
				instance = preferredConstructor.newInstance((GarvoRiaActivity) context);
			} else if (preferredConstructor.getParameterTypes()[0] == GarvoRiaContext.class) {
				instance = preferredConstructor.newInstance((GarvoRiaContext) context);
			} else if (preferredConstructor.getParameterTypes()[0] == Activity.class) {
				instance = preferredConstructor.newInstance((Activity) context);
			} 			
		} else {
			instance = clazz.newInstance();
		}

		return instance;		
	}

	public Object getEditableObject() {
		return editableObject;
	}

	/**
	 * Sets the listener on each EditText that getTouchables returns right now; rows built later by
	 * refreshRows do not get it.
	 */
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {		
		ArrayList<View> views = getTouchables();		
		for (View view : views) {
			if(view instanceof EditText) {				
				((EditText) view).setOnEditorActionListener(listener);
			}			
		}		
	}

}
