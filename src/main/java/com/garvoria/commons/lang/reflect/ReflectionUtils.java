/*
 * Static helpers that read and write bean properties by reflection, turn text into a field's type,
 * copy one object's state into another and list fields up a class hierarchy. getAccessorMap maps
 * each class once into AccessorReference entries, kept in the shared accessorMaps cache that
 * copyConstructor reads. setValue converts through createArgument, and stringToPrimitive for
 * primitives, before calling the matching setter. Many failures are logged and yield null or a
 * skipped step; newInstance and createObject throw ReflectionException instead.
 */
package com.garvoria.commons.lang.reflect;

import com.garvoria.commons.lang.CommonChars;
import com.garvoria.commons.lang.CommonStrings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReflectionUtils implements ReflectionConstants, CommonChars, CommonStrings {
	protected static final Logger LOG = LoggerFactory.getLogger(ReflectionUtils.class);
	/**
	 * Cache keyed by canonical class name. Each class is mapped once, and nothing here removes
	 * entries. Synchronized, as threads may map classes at the same time.
	 */
	protected static Map<String, Map<String, AccessorReference>> accessorMaps = Collections.synchronizedMap(new HashMap<String, Map<String, AccessorReference>>());

	protected ReflectionUtils() {
	}

	/**
	 * Creates the field's type argument at paramIndex with its no-argument constructor, e.g. a
	 * List<StringBuilder> field with index 0 yields an empty StringBuilder; returns null, after
	 * logging, when that fails.
	 */
	public static Object createEmptyParamObject(Field field, int paramIndex) {
		Object paramObj = null;
		Class<?> paramClass = getParamClass(field, paramIndex);
		if (paramClass != null) {
			try {
				paramObj = paramClass.newInstance();
			} catch (InstantiationException e) {
				LOG.error(e.getMessage(), e);
			} catch (IllegalAccessException e) {
				LOG.error("Access to Constructor for {} not allowed", paramClass.getName(), e);
			}
		}
		return paramObj;
	}

	/**
	 * The field must be parameterized, or the cast throws, and paramIndex must be within its type
	 * arguments. A class or interface argument gives its name, such as "java.lang.String". A nested
	 * parameterized type resolves to its raw type.
	 */
	public static Class<?> getParamClass(Field f, int paramIndex) {
		Class<?> paramClass = null;
		ParameterizedType type = (ParameterizedType) f.getGenericType();
		Type pType[] = type.getActualTypeArguments();
		Type t = pType[paramIndex];
		String pName;
		if (t instanceof ParameterizedType) {
			pName = ((Class<?>) ((ParameterizedType) t).getRawType()).getName();
		} else if (t instanceof Class) {
			pName = ((Class<?>) t).getName();
		} else {
			pName = t.toString().substring(CLASS_STR_START.length());
		}
		try {
			paramClass = Class.forName(pName);
		} catch (ClassNotFoundException e) {
			LOG.error(e.getMessage(), e);
		}
		return paramClass;
	}

	/**
	 * Upper-cases only the first letter, with Locale.US so the platform locale can't change it:
	 * "count" gives "setCount". An empty name throws from substring.
	 */
	private static String getSetterName(String field) {
		return SET + field.substring(0, 1).toUpperCase(Locale.US) + field.substring(1);
	}

	private static String getGetterName(String field) {
		return GET + field.substring(0, 1).toUpperCase(Locale.US) + field.substring(1);
	}

	/**
	 * Calls the public no-argument getter built from name, e.g. getCount() for "count", and
	 * returns the value or the exception in a ReflectedObject; a blank name gives an empty one.
	 * With no getter but a name equal to obj's simple class name ignoring case, such as "order" on
	 * an Order, obj itself is the value.
	 */
	public static ReflectedObject getValue(String name, Object obj) {
		ReflectedObject rObj = new ReflectedObject();
		if (!StringUtils.isBlank(name)) {
			try {
				Method getter = obj.getClass().getMethod(getGetterName(name), NULL_ARG_TYPES);
				Object found = getter.invoke(obj, NULL_ARGS);
				rObj.setValue(found);
			} catch (NoSuchMethodException e) {
				if (name.equalsIgnoreCase(obj.getClass().getSimpleName())) {
					rObj.setValue(obj);
				} else {
					rObj.setException(new ReflectionException("Failed to find accessor for field " + name + " in " + obj.getClass().getSimpleName(), e));
				}
			} catch (Exception e) {
				rObj.setException(e);
				LOG.warn("Failed to get field {} in {}.", name, obj.getClass().getSimpleName());
				LOG.error(e.getMessage(), e);
			}
		}
		return rObj;
	}

	/**
	 * Returns value untouched when its class is exactly fieldType, and needs it non-null.
	 * Otherwise a char[] becomes a String, and a String becomes the enum constant with that
	 * toString, a primitive via stringToPrimitive, or an instance from fieldType's public String
	 * constructor, e.g. Integer("42"); a Date field keeps the String. Any other mismatch, such as
	 * an Integer for an int field, gives null.
	 */
	private static Object createArgument(Class<?> fieldType, Object value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
		Object arg = null;
		Class<?> valClass = value.getClass();
		if (valClass != fieldType) {
			Object workingValue = value;
			if (value instanceof char[]) {
				workingValue = new String((char[]) value);
			}
			if (workingValue instanceof String && fieldType.isEnum()) {
				for (Object val : fieldType.getEnumConstants()) {
					if (val.toString().equals(workingValue)) {
						arg = val;
					}
				}
			} else if (workingValue instanceof String) {
				if (fieldType.isPrimitive()) {
					arg = stringToPrimitive(fieldType, (String) workingValue);
				} else if (fieldType != Date.class) {
					Constructor<?> constr = fieldType.getConstructor(String.class);
					arg = constr.newInstance(workingValue);
				} else {
					arg = workingValue;
				}
			}
			value = arg;
		}
		return value;
	}

	/**
	 * Ignores null and the texts "null" and "null,". The setter is found by
	 * MethodUtils.getMatchingAccessibleMethod, which accepts compatible parameter types, so an
	 * Integer can reach setCount(int). A missing setter or a failed call is logged, not thrown.
	 */
	public static void setValue(Field field, Object obj, Object value) {
		if (value != null) {
			if (!value.equals(NULL) && !value.equals("null,")) {
				String name = field.getName();
				if (!StringUtils.isBlank(name)) {
					Class<?> type = field.getType();
					Object arg = null;
					try {
						arg = createArgument(type, value);
					} catch (Exception e) {
					}
					try {
						if (arg == null) {
							arg = value;
						}
						Method setter = MethodUtils.getMatchingAccessibleMethod(obj.getClass(), getSetterName(name), arg.getClass());
						if (setter == null) {
							LOG.error("Failed to set field {} in {} for value '{}'.", field.getName(), obj.getClass().getSimpleName(), value);
						} else {
							setter.invoke(obj, arg);
						}
					} catch (Exception e) {
						if (value instanceof String && value.toString().length() > 0) {
							LOG.warn("Failed to set field {} in {} for value '{}'.", field.getName(), obj.getClass().getSimpleName(), value);
						}
						LOG.error(e.getMessage(), e);
					}
				}
			}
		}
	}

	/**
	 * Trims, drops every double quote wherever it sits, then undoes ECMAScript escapes, so a
	 * quoted a\tb with a literal backslash becomes a, tab, b. Null or blank input comes back
	 * unchanged.
	 */
	public static String trimQuotesAndUnescape(String str) {
		String result = str;
		if (StringUtils.isNotBlank(str)) {
			StringBuffer sbuf = new StringBuffer();
			for (char c : str.trim().toCharArray()) {
				if (c != '"') {
					sbuf.append(c);
				}
			}
			result = StringEscapeUtils.unescapeEcmaScript(sbuf.toString());
		}
		return result;
	}

	/**
	 * Flips the case of the first character only: "fooBar" gives "FooBar" and back. A digit or
	 * other caseless first character, or null or blank input, leaves the string as is.
	 */
	public static String toggleCamelCase(String str) {
		String result = str;
		if (StringUtils.isNotBlank(str)) {
			char c = str.charAt(0);
			if (Character.isLowerCase(c)) {
				result = Character.toUpperCase(c) + str.substring(1);
			} else if (Character.isUpperCase(c)) {
				result = Character.toLowerCase(c) + str.substring(1);
			}
		}
		return result;
	}

	/**
	 * Returns the cached map for obj's canonical class name, or builds it from public mutable
	 * fields and then from get/is methods paired with setters. Every method-only entry has both a
	 * getter and a setter.
	 */
	public static Map<String, AccessorReference> getAccessorMap(Object accessor) {
		Map<String, AccessorReference> accessorMap = accessorMaps.get(accessor.getClass().getCanonicalName());
		if (accessorMap != null) {
			return accessorMap;
		}
		LOG.debug("Mapping accessors for class {}", accessor.getClass().getName());
		Map<String, AccessorReference> accessors = new HashMap<String, AccessorReference>();
		List<Field> allFields = getAllMutableFields(accessor);
		for (Field field : allFields) {
			// Keyed like "int_count" for a public int field named count.
			AccessorReference ref = new AccessorReference(field, true);
			accessors.put(ref.getName(), ref);
		}
		List<Method> getters = new ArrayList<Method>();
		HashMap<String, List<Method>> settersMap = new HashMap<String, List<Method>>();
		// getMethods includes inherited public methods such as getClass(); with no setClass it
		// never enters the map.
		for (Method method : accessor.getClass().getMethods()) {
			String methName = method.getName();
			Class<?>[] params = method.getParameterTypes();
			boolean noParams = (params == null || params.length < 1);
			if ((methName.startsWith(IS) || methName.startsWith(GET)) && noParams) {
				getters.add(method);
			} else if (methName.startsWith(SET) && params != null && params.length == 1) {
				// Setters are grouped by the text after "set", so setCount(int) and
				// setCount(String) share the key "Count".
				List<Method> setters = settersMap.get(methName.substring(SET.length()));
				if (setters == null) {
					setters = new ArrayList<Method>();
					settersMap.put(methName.substring(SET.length()), setters);
				}
				setters.add(method);
			}
		}
		for (Method method : getters) {
			// Strips "is" or "get", e.g. "getCount" gives "Count", matching the settersMap key.
			int start = getGetterStart(method);
			String fieldName = method.getName().substring(start);
			Class<?> fieldType = method.getReturnType();
			String refName = AccessorReference.makeRefName(fieldName, fieldType);
			AccessorReference ref = accessors.get(refName);
			if (ref == null) {
				ref = new AccessorReference(fieldName, fieldType, false);
			}
			// Only a getter that pairs with a setter is stored; a field entry whose getter finds
			// none still stays from the earlier loop.
			if (ref.setAccessors(method, settersMap.get(fieldName))) {
				accessors.put(ref.getName(), ref);
			}
		}
		accessorMaps.put(accessor.getClass().getCanonicalName(), accessors);
		return accessors;
	}

	/**
	 * Copies obj into newObj in two passes: each entry of newObj's accessor map with both
	 * accessors passes obj's getter result to newObj's setter, then each public mutable field of
	 * obj is written into newObj, replacing what a setter wrote for the same property. Values pass
	 * as returned, with no cloning. Mismatches, such as obj not being an instance of the getter's
	 * class, are logged and skipped.
	 */
	public static void copyConstructor(Object newObj, Object obj) {
		Map<String, AccessorReference> map = ReflectionUtils.getAccessorMap(newObj);
		for (Iterator<AccessorReference> iterator = map.values().iterator(); iterator.hasNext();) {
			AccessorReference ref = iterator.next();
			if (ref.getSetter() != null && ref.getGetter() != null) {
				try {
					Object valObj = ref.getGetter().invoke(obj, NULL_ARGS);
					ref.getSetter().invoke(newObj, valObj);
				} catch (IllegalArgumentException e) {
					LOG.debug("can not map {} to {} for {}. Arguments do not match.", ref.getGetter().getName(), ref.getSetter().getName(), newObj.getClass().getName());
				} catch (IllegalAccessException e) {
					LOG.warn("can not map " + ref.getGetter().getName() + " to " + ref.getSetter().getName() + ". Permission denied.");
				} catch (InvocationTargetException e) {
					LOG.warn("can not map " + ref.getGetter().getName() + " to " + ref.getSetter().getName() + ". Setter could not be invoked due to " + e.getCause().getClass().getSimpleName() + ": " + e.getCause().getMessage());
				}
			}
		}
		List<Field> fields = getAllMutableFields(obj);
		for (Iterator<Field> iterator = fields.iterator(); iterator.hasNext();) {
			Field field = iterator.next();
			try {
				field.set(newObj, field.get(obj));
			} catch (IllegalArgumentException e) {
				LOG.debug("can not map {} for {}. Arguments do not match.", field.getName(), newObj.getClass().getName());
			} catch (IllegalAccessException e) {
				LOG.warn("can not map {}. Permission denied.", field.getName());
			}
		}
	}

	/**
	 * Cleans the text with trimQuotesAndUnescape, then parses with commons-lang defaults: an
	 * unparseable number gives 0 and a boolean is true only for words such as "true", "yes" or
	 * "on". A quoted 42 for int.class gives Integer 42; char and void give null.
	 */
	public static Object stringToPrimitive(Class<?> type, String valueStr) {
		String value = trimQuotesAndUnescape(valueStr);
		// explicit boxing keeps each branch its own wrapper type
		return type == boolean.class ? Boolean.valueOf(BooleanUtils.toBoolean(value)) : type == byte.class ? Byte.valueOf(NumberUtils.toByte(value)) :
				type == double.class ? Double.valueOf(NumberUtils.toDouble(value)) : type == float.class ? Float.valueOf(NumberUtils.toFloat(value)) : type == int.class ? Integer.valueOf(NumberUtils.toInt(value)) : type == long.class ? Long.valueOf(NumberUtils.toLong(value)) : type == short.class ? Short.valueOf(NumberUtils.toShort(value)) : null;
	}

	/**
	 * Checked failures from loading or no-argument construction are wrapped in ReflectionException
	 * with the class name.
	 */
	public static Object newInstance(String className) throws ReflectionException {
		try {
			return Class.forName(className).newInstance();
		} catch (InstantiationException e) {
			throw new ReflectionException("Unable to Instantiate new Object for Class: " + className, e);
		} catch (IllegalAccessException e) {
			throw new ReflectionException("Unable to access No-op Constructosr for Class: " + className, e);
		} catch (ClassNotFoundException e) {
			throw new ReflectionException("Class Not Found: " + className, e);
		}
	}

	/**
	 * Keeps public fields that are neither final nor static, from obj's class up. getFields
	 * already includes inherited public fields, so one declared in A appears twice for an instance
	 * of B extends A.
	 */
	public static List<Field> getAllMutableFields(Object obj) {
		List<Field> allFields = new ArrayList<Field>();
		Class<?> clazz = obj.getClass();
		while (clazz != null) {
			for (Field field : clazz.getFields()) {
				int mods = field.getModifiers();
				if (Modifier.isFinal(mods) || Modifier.isStatic(mods) || Modifier.isPrivate(mods)) {
					continue;
				}
				allFields.add(field);
			}
			clazz = clazz.getSuperclass();
		}
		return allFields;
	}

	/**
	 * getDeclaredFields excludes inherited fields, so each protected, non-final, non-static field
	 * appears once; none are made accessible here.
	 */
	public static List<Field> getAllProtectedFields(Object obj) {
		List<Field> allFields = new ArrayList<Field>();
		Class<?> clazz = obj.getClass();
		while (clazz != null) {
			for (Field field : clazz.getDeclaredFields()) {
				int mods = field.getModifiers();
				if (Modifier.isFinal(mods) || Modifier.isStatic(mods) || !Modifier.isProtected(mods)) {
					continue;
				}
				allFields.add(field);
			}
			clazz = clazz.getSuperclass();
		}
		return allFields;
	}

	/**
	 * Returns the first declared field of that name, of any visibility, from obj's class upward,
	 * so a subclass field hides a superclass one; null if none.
	 */
	public static Field getKnownField(Object obj, String name) {
		Field field = null;
		Class<?> clazz = obj.getClass();
		while (clazz != null) {
			try {
				field = clazz.getDeclaredField(name);
				if (field != null) {
					return field;
				}
			} catch (NoSuchFieldException e) {
			}
			clazz = clazz.getSuperclass();
		}
		return field;
	}

	/**
	 * Collects declared non-final, non-static fields of any visibility at every level whose type
	 * passes isAcceptableType; a null type keeps them all. With Number, an Integer field and a
	 * List<Long> field both pass.
	 */
	public static List<Field> getAllProperties(Object obj, Class<?> type) {
		List<Field> allFields = new ArrayList<Field>();
		Class<?> clazz = obj.getClass();
		while (clazz != null) {
			for (Field field : clazz.getDeclaredFields()) {
				if (!isAcceptableType(field, type)) {
					continue;
				}
				int mods = field.getModifiers();
				if (!Modifier.isFinal(mods) && !Modifier.isStatic(mods)) {
					allFields.add(field);
				}
			}
			clazz = clazz.getSuperclass();
		}
		return allFields;
	}

	/**
	 * A null type, or a field type assignable to it, always passes. A collection passes when its
	 * element type is assignable to it.
	 */
	protected static boolean isAcceptableType(Field field, Class<?> type) {
		if (type == null || type.isAssignableFrom(field.getType())) {
			return true;
		}
		if (Collection.class.isAssignableFrom(field.getType())) {
			// The element type is the field's own type argument. Without one that names a class, as
			// in a raw collection, the field passes.
			Type typeP = field.getGenericType() instanceof ParameterizedType
					? ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] : null;
			if (typeP instanceof ParameterizedType) {
				typeP = ((ParameterizedType) typeP).getRawType();
			}
			if (!(typeP instanceof Class)) {
				return true;
			}
			return type.isAssignableFrom((Class<?>) typeP);
		}
		return false;
	}

	/**
	 * For an interface or abstract declared type with DefaultInstance, returns the annotation's
	 * class; otherwise, including primitives, the declared type. Unlike AccessorReference,
	 * abstract classes are covered too.
	 */
	public static Class<?> getClass(Field field) {
		Class<?> fieldType = field.getType();
		if (!fieldType.isPrimitive() && (fieldType.isInterface() || Modifier.isAbstract(fieldType.getModifiers()))) {
			if (field.getAnnotation(DefaultInstance.class) != null) {
				fieldType = field.getAnnotation(DefaultInstance.class).defaultClass();
			}
		}
		return fieldType;
	}

	/**
	 * Returns 2 for names starting with "is", else 3, the length of both "get" and "set":
	 * "getName" gives "Name". A get prefix isn't checked.
	 */
	public static int getGetterStart(Method method) {
		return (method.getName().startsWith(IS) ? IS.length() : SET.length());
	}

	/**
	 * Builds clazz through its public String constructor, e.g. Integer with "7" gives 7; a null
	 * value or the text "null" returns null. Each reflective failure becomes a ReflectionException
	 * naming the class.
	 */
	public static <S> S createObject(Class<S> clazz, String value) throws ReflectionException {
		S obj = null;
		if (value != null && !value.equals(NULL)) {
			try {
				Constructor<?> c = clazz.getConstructor(String.class);
				obj = (S) c.newInstance(value);				
			} catch (NoSuchMethodException e) {
				throw new ReflectionException("Unable to Construct new Object for Class: " + clazz.getName() + ".  Class is lacking constructor for a single String argument.", e);
			} catch (IllegalArgumentException e) {
				throw new ReflectionException("Unable to Construct new Object for Class: " + clazz.getName() + ".  Class is lacking constructor for a single String argument.", e);
			} catch (InvocationTargetException e) {
				throw new ReflectionException("Unable to Construct new Object for Class: " + clazz.getName() + ". Exception was thrown.", e);
			} catch (InstantiationException e) {
				throw new ReflectionException("Unable to Instantiate new Object for Class: " + clazz.getName(), e);
			} catch (IllegalAccessException e) {
				throw new ReflectionException("Unable to access String Constructor for Class: " + clazz.getName(), e);
			}
		}
		return obj;
	}
}
