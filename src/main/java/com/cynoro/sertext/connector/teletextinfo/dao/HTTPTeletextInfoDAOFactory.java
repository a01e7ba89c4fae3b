/*
 * Lazily creates a single DOMXMLTeletextInfoDAO on the first getDAO call and returns that same
 * instance to every later caller.
 */
package com.cynoro.sertext.connector.teletextinfo.dao;

public final class HTTPTeletextInfoDAOFactory {
  
  private static HTTPTeletextInfoDAO instance;

  private HTTPTeletextInfoDAOFactory() {
  }

  public static HTTPTeletextInfoDAO getDAO() {
    if (instance == null) {
      instance = new DOMXMLTeletextInfoDAO();
    }
    return instance;
  }
  
}
