package com.cynoro.util.xml;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class XMLDOMUtils {

	private XMLDOMUtils() {}

	/**
	 * Parses xml into a DOM document. Any failure, a null xml included, throws
	 * InternalErrorException.
	 */
	public static Document getDocument(String xml) throws InternalErrorException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

}
