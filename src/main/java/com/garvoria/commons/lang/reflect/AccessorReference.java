/*
 * Holds one bean property's public field and/or its getter and setter, keyed by type simple name,
 * underscore and property name, e.g. "int_count" for an int named count.
 * ReflectionUtils.getAccessorMap creates one per public mutable field and calls setAccessors to
 * pair each get/is method with a setter of the same suffix. setGetter and setSetter accept a
 * method only when its type agrees with the accessor already held on the other side.
 */
package com.garvoria.commons.lang.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessorReference {
	private static Logger log = LoggerFactory.getLogger(AccessorReference.class);
	private Method getter;
	private Method setter;
	private boolean isPublicField=false;
	private String fieldName;
	private Class<?> fieldType;
	private Field field;
	
	public AccessorReference(String name, Class<?> fieldType, boolean isPublic) {
		this.fieldName = name;
		this.fieldType = fieldType;
		isPublicField=isPublic;
	}
	
	public AccessorReference(Field field, boolean isPublic) {
		this.field = field;
		this.fieldName = field.getName();
		// An interface-typed field marked with DefaultInstance is recorded under the default
		// class, so its key uses that class's simple name.
		if(field.getType().isInterface() && field.getAnnotation(DefaultInstance.class) != null){
			this.fieldType = field.getAnnotation(DefaultInstance.class).defaultClass();
		} else {
			this.fieldType = field.getType();
		}
		isPublicField=isPublic;
	}
	
	/**
	 * Stores getterMethod whenever setters is non-null, and derives the setter name by replacing
	 * the first "get", or else "is", with "set", so "isActive" gives "setActive". Returns true on
	 * the first same-named candidate whose parameter is the getter's return type or String, and
	 * false when setters is null or nothing matches.
	 */
	public boolean setAccessors(Method getterMethod, List<Method> setters){
		String setterName;
		if(setters != null){
			getter=getterMethod;
			if(getter.getName().startsWith("get")){
				setterName = getter.getName().replaceFirst("get", "set");
			} else {
				setterName = getter.getName().replaceFirst("is", "set");				
			}
			for(Method candidate :setters){
				if(candidate.getName().equals(setterName)){
					if(candidate.getParameterTypes()[0] == getter.getReturnType()){
						setter=candidate;
						return true;
					} else if(candidate.getParameterTypes()[0] == String.class){
						setter=candidate;
						return true;
					}
				}
			}
			log.debug("No setter found for {}", getter.getName());
		} else {
			log.debug("No setter found for {}", getterMethod.getName());
		}
		return false;
	}

	public Method getGetter() {
		return getter;
	}

	public void setGetter(Method getter) {
		if(getter.getParameterTypes()==null || getter.getParameterTypes().length ==0){
			if(compareAccessFields(getter, null)){
				this.getter = getter;
			}
		}
	}

	public Method getSetter() {
		return setter;
	}

	public void setSetter(Method setter) {
		if(setter.getParameterTypes()!=null && setter.getParameterTypes().length == 1){
			if(compareAccessFields(null, setter)){
				this.setter = setter;
			}
		}
	}
	
	/**
	 * True unless both accessors are known and the getter's return type is not exactly the
	 * setter's parameter type; boxing is not considered, so int and Integer count as different.
	 */
	private boolean compareAccessFields(Method get, Method set){
		Method g = (get == null ? getter : get);
		Method s = (set == null ? setter : set);
		//TODO should be able to handle translations for primitives and string primitives
		if(g!=null && s!=null && g.getReturnType() != s.getParameterTypes()[0]){
				return false;
		}
		return true;
	}
	
	public String getName(){
		return makeRefName(fieldName, fieldType);
	}

	public static String makeRefName(String name, Class<?> fieldType) {
		return fieldType.getSimpleName() + ReflectionUtils.UNDERSCORE + name;
	}
	
	public String getFieldName() {
		return 	fieldName;
	}

	public boolean isPublicField() {
		return isPublicField;
	}

	public Field getField(){
		return field;
	}

	public Class<?> getFieldType() {
		return fieldType;
	}
	
}
