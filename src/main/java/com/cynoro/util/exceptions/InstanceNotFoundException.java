package com.cynoro.util.exceptions;

/**
 * Thrown when the instance identified by key, of the class named className, does not exist.
 */
public class InstanceNotFoundException extends Exception {

	public InstanceNotFoundException(Object key, String className) {
		super("Instance not found (key = '" + key + "' - className = '" + className + "')");
	}

}
