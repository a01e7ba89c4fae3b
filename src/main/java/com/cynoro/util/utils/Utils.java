package com.cynoro.util.utils;

public final class Utils {

	private Utils() {}

	/**
	 * True when both are null or they are equal.
	 */
	public static boolean equalsOrNull(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
