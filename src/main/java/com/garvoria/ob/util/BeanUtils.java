package com.garvoria.ob.util;

import com.garvoria.commons.util.GarvoRiaDateUtil;
import com.garvoria.ob.model.KeyValueCollection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanUtils {

	public static String GET = "get";
	public static String SET = "set";
	/**
	 * Null parameter types and arguments mean lookups and calls target no-argument methods.
	 */
	public static Class<?>[] nullParams = null;
	public static Object[] nullArgs = null;
	private static Logger log = LoggerFactory.getLogger(BeanUtils.class);

	/**
	 * searches all fields with get & set methods into a list of fields
	 * 
	 * @param obj
	 *            bean object to search for fields
	 * @param acceptReadOnly
	 *            if true, accepts fields with public getters only
	 * @return the fields that are bean properties
	 */
	public static ArrayList<Field> getBeanProperties(Object obj,
			boolean acceptReadOnly) {
		ArrayList<Field> beanProperties = new ArrayList<Field>();

		Class<? extends Object> clazz = obj.getClass();
		// Only fields declared on the object's own class are checked; inherited fields are not
		// listed.
		Field[] fields = clazz.getDeclaredFields();
		for (Field classField : fields) {
			if (isBeanProperty(obj, classField, acceptReadOnly))
				beanProperties.add(classField);
		}
		return beanProperties;
	}

	/** get value as string using object field */
	public static String getValue(Object obj, Field field) {
		return getValue(obj, field.getName());
	}

	/**
	 * 
	 * get value as a String using potential field names to use get XXX method
	 * if the object is a keyValueCollection, it will check the dynamic data for
	 * the value
	 */
	public static String getValue(Object obj, String... potentialFieldNames) {
		// Tries each name in order and returns the first non-null result. Dates go through
		// GarvoRiaDateUtil. Other values are Java-unescaped, so the two characters \n become a
		// newline. A null obj gives null.
		String value = null;
		for (String fieldName : potentialFieldNames) {
			if (obj == null) {
				value = null;
				break;
			}
			Method getMethod = getMethod(obj.getClass(), fieldName, GET,
					nullParams);
			Object valObj = null;
			try {
				if (getMethod != null) {
					valObj = getMethod.invoke(obj, nullArgs);
				} else {
					// Dynamic data is used only when no public getter exists for the name.
					if (obj instanceof KeyValueCollection) {
						KeyValueCollection values = (KeyValueCollection) obj;
						valObj = values.get(fieldName);
					} else {
						log.warn("Can not retrieve value for {}", fieldName);
					}
				}
			} catch (IllegalArgumentException e) {// do nothing
			} catch (IllegalAccessException e) {// do nothing
			} catch (InvocationTargetException e) {// do nothing
			}
			if (valObj != null) {
				if (valObj instanceof Date) {
					value = GarvoRiaDateUtil.format((Date) valObj);
				} else
					value = StringEscapeUtils.unescapeJava(valObj
							.toString());
			}
			if (value != null)
				break;
		}
		return value;
	}

	public static void setValue(Object obj, String property, Object valObj) {
		// The setter is matched on the value's exact runtime class. A setter taking a supertype or
		// a primitive is therefore not found, for example setCount(int) given an Integer. valObj
		// must not be null.
		Class<?>[] params = new Class<?>[] { valObj.getClass() };
		Method setMethod = getMethod(obj.getClass(), property, SET, params);
		try {
			if (setMethod != null) {
				setMethod.invoke(obj, valObj);
			} else {
				// With no setter and no KeyValueCollection, the value is dropped without a log.
				if (obj instanceof KeyValueCollection) {
					((KeyValueCollection) obj).put(property, valObj);
				}
			}
		} catch (IllegalArgumentException e) {
			log.error(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			log.error(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * "siteName" becomes "SiteName". An empty name throws StringIndexOutOfBoundsException.
	 */
	private static String convertToMethodBase(String fieldName) {
		return fieldName.substring(0, 1).toUpperCase(Locale.ROOT)
				+ fieldName.substring(1);
	}

	/**
	 * searches for the get or set method for the field
	 * 
	 * @param objClass
	 *            the class to search
	 * @param fieldOrMethodName
	 *            the field name or method name
	 * @param methodPrefix
	 *            get or set
	 * @param params
	 *            the parameter types
	 * @return Method matching field and prefix, or null if there is none
	 */
	public static Method getMethod(Class<?> objClass, String fieldOrMethodName,
			String methodPrefix, Class<?> params[]) {
		String modMethodName = fieldOrMethodName;
		try {
			// Only a field declared directly on objClass gets the prefix added. Any other name,
			// including an inherited field, is used as the method name itself, so "getSiteName"
			// can be passed as is.
			objClass.getDeclaredField(fieldOrMethodName);
			// the field exists, so use its accessor name
			modMethodName = methodPrefix + convertToMethodBase(fieldOrMethodName);
		} catch (NoSuchFieldException e) {
			// not a field: use the name as the method name
		}

		Method method = null;
		try {
			// Finds public methods only, inherited ones included.
			method = objClass.getMethod(modMethodName, params);
		} catch (NoSuchMethodException e) {
			method = null;
		}
		return method;
	}

	public static Method getMethod(Object obj, Field field, String methodPrefix,
			Class<?> params[]) {
		Method method = getMethod(obj.getClass(), field.getName(), methodPrefix,
				params);
		return method;
	}

	public static boolean isBeanProperty(Object obj, Field field,
			boolean acceptReadOnly) {
		boolean isBeanProperty = false;
		Method getter = getMethod(obj, field, GET, null);

		if (getter != null) {
			try {
				// The getter really runs here, so any side effects of calling it happen during the
				// check.
				Object currentValue = getter.invoke(obj);

				if (acceptReadOnly) {
					isBeanProperty = true;
				} else {
					Class<?>[] setParam = new Class<?>[] { getter
							.getReturnType() };
					Method setter = getMethod(obj, field, SET, setParam);
					// a field without a setter is read only
					if (setter != null) {
						// Writes the current value back to confirm the setter accepts the getter's
						// exact return type. The setter's side effects also run.
						setter.invoke(obj, currentValue);
						isBeanProperty = true;
					}
				}
			} catch (SecurityException e) {
				// do nothing
			} catch (IllegalAccessException e) {
				// do nothing
			} catch (IllegalArgumentException e) {
				// do nothing
			} catch (InvocationTargetException e) {
				log.error(e.getMessage(), e);
			}
		}

		return isBeanProperty;
	}

	/*
	 * searches for constructors that match the argGroups; the constructor of
	 * the last matching group is returned
	 * 
	 * @return null if can not find a suitable constructor
	 */
	public static Constructor<?> findPreferredConstructor(Class<?> objClass,
			Class<?>[][] argGroups) {
		Constructor<?> constructor = null;
		// Every group is tried and a later match overwrites an earlier one, so list the most
		// preferred signature last.
		for (Class<?>[] args : argGroups) {
			try {
				constructor = objClass.getConstructor(args);
			} catch (NoSuchMethodException e) {
				// do nothing try again
			}
		}
		return constructor;
	}
}
