/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxReflectionHelper, which no registry here serves: plain
 * reflection, and null on any failure.
 */
package org.cocos2dx.lib;

public class Cocos2dxReflectionHelper {
	/** The value of a public static field of aClass, or null. */
	public static Object getConstantValue(Class<?> aClass, String constantName) {
		try {
			return aClass.getField(constantName).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/** The result of a public method of instance, or null. */
	public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes,
			Object[] parameters) {
		try {
			return instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
		} catch (Exception e) {
			return null;
		}
	}
}
