/*
 * Lazily creates a DOMXMLTextChannelDAO on the first getDAO call and returns that same instance on
 * later calls.
 */
package com.cynoro.sertext.connector.textchannel.dao;

public final class HTTPTextChannelDAOFactory {
	
	private static HTTPTextChannelDAO instance;

	private HTTPTextChannelDAOFactory() {}
	
	public static HTTPTextChannelDAO getDAO() {
		if (instance == null)
			instance = new DOMXMLTextChannelDAO();
		return instance;
	}
	
}
