package com.cynoro.util.utils;

public final class StringUtils {

	private StringUtils() {}

	/**
	 * True for null or "".
	 */
	public static boolean emptyOrNull(String s) {
		return s == null || s.length() == 0;
	}

}
