/*
 * Lazily creates a DOMXMLTextPageDAO on the first getDAO call and returns that same instance
 * afterwards.
 */
package com.cynoro.sertext.connector.textpage.dao;

public final class HTTPTextPageDAOFactory {
	
	private static HTTPTextPageDAO instance;

	private HTTPTextPageDAOFactory() {}
	
	public static HTTPTextPageDAO getDAO() {
		if (instance == null)
			instance = new DOMXMLTextPageDAO();
		return instance;
	}
	
}
