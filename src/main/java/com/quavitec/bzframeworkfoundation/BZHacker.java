package com.quavitec.bzframeworkfoundation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection access to fields and methods the platform hides. Failures are logged and give
 * null / 0 / no effect.
 */
public class BZHacker {

	private BZHacker() {
	}

	private static Field field(Class owner, String name) throws NoSuchFieldException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Value of the field declared by owner, on target (null for a static field). */
	public static Object getFieldValue(Object target, Class owner, String name) {
		try {
			return field(owner, name).get(target);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static float getFloat(Object target, Class owner, String name) {
		try {
			return field(owner, name).getFloat(target);
		} catch (Exception e) {
			e.printStackTrace();
			return 0f;
		}
	}

	public static void setField(Object target, Class owner, String name, Object value) {
		try {
			field(owner, name).set(target, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Calls the method declared by owner; a null args array passes one null argument per type. */
	public static Object invokeMethod(Object target, Class owner, String name, Class[] types, Object[] args) {
		try {
			Method method = owner.getDeclaredMethod(name, types);
			method.setAccessible(true);
			return method.invoke(target, args != null ? args : new Object[types.length]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
