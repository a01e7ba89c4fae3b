/*
 * Shared string constants: the http URL prefix and the UTF-8 charset name.
 */
package com.cynoro.sertext.connector.util;

public final class GlobalConstants {
	
	public static final String SERVER_PROTOCOL = "http://";
	public static final String SERVER_ENCODING = "UTF-8";

}
