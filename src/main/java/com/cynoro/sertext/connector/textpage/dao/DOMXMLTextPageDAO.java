/*
 * Requests teletext pages from an HTTP server and turns each XML reply into a TextPageTO. Each
 * public finder appends a trailing slash to the base URL if it is missing and builds a query on
 * one path (get_page, get_index, get_next_subpage or get_previous_subpage) from URL-encoded
 * channel, page, order and optional pid values. It then issues a GET and passes the body to
 * getTextPageTO. Callers count subpages from 1, while the order value counts from 0, and the
 * parser converts back. An error element with code 404 becomes InstanceNotFoundException; other
 * errors and unexpected exceptions become InternalErrorException.
 */
package com.cynoro.sertext.connector.textpage.dao;

import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.net.HTTPUtils;
import com.cynoro.util.utils.StringUtils;
import com.cynoro.util.xml.XMLDOMUtils;

import java.net.URLEncoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMXMLTextPageDAO implements HTTPTextPageDAO {

	/**
	 * Fallback when the reply's number element is empty or absent. It is also used for empty
	 * order_sub_pages and total_sub_pages elements, which then give subpage 100 and 100 subpages,
	 * while absent ones leave 1.
	 */
	private static final int DEFAULT_PAGE_NUMBER = 100;
	
	/**
	 * Sends no order parameter, so which subpage comes back depends only on the reply, and the TO
	 * reports whatever subpage it names.
	 */
	public TextPageTO findByNumber(String baseURL, String pid, String channelId, int pageNumber) throws InstanceNotFoundException, InternalErrorException {
        // Checks if the baseURL ends with "/"; adds it if not
        if (!baseURL.endsWith("/")) 
            baseURL = baseURL + "/";    
        	
    	try {
    		StringBuffer sb = new StringBuffer(baseURL + "get_page");
    		// A null channelId makes encode throw, and the last catch wraps that as
    		// InternalErrorException.
    		sb.append("?channel=" + URLEncoder.encode(channelId, "UTF-8"));
    		// The number is sent as plain decimal text, e.g. page=100.
    		sb.append("&page=" + URLEncoder.encode(new Integer(pageNumber).toString(), "UTF-8"));
    		// pid is sent only when StringUtils.emptyOrNull returns false for it.
    		if (!StringUtils.emptyOrNull(pid))
    			sb.append("&pid=" + URLEncoder.encode(pid, "UTF-8"));
    		
			// Every finder passes the same null and two 15000 arguments to HTTPUtils.doGet, so
			// they should be changed together.
			String xml = HTTPUtils.doGet(sb.toString(), null, new Integer(15000), new Integer(15000));
			return getTextPageTO(baseURL, xml);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {			
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	public TextPageTO findByNumber(String baseURL, String pid, String channelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException, InternalErrorException {
        // Checks if the baseURL ends with "/"; adds it if not
        if (!baseURL.endsWith("/")) 
            baseURL = baseURL + "/";    
    	
    	try {
    		StringBuffer sb = new StringBuffer(baseURL + "get_page");
    		sb.append("?channel=" + URLEncoder.encode(channelId, "UTF-8"));
    		sb.append("&page=" + URLEncoder.encode(new Integer(pageNumber).toString(), "UTF-8"));
    		// Converts the 1-based subpage to the 0-based order, so subpage 1 is sent as order=0
    		// and subpage 3 as order=2.
    		sb.append("&order=" + URLEncoder.encode(new Integer(subpageNumber-1).toString(), "UTF-8"));
    		if (!StringUtils.emptyOrNull(pid))
    			sb.append("&pid=" + URLEncoder.encode(pid, "UTF-8"));
			
    		String xml = HTTPUtils.doGet(sb.toString(), null, new Integer(15000), new Integer(15000));
			return getTextPageTO(baseURL, xml);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {			
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Has no page parameter, so the page number comes only from the reply's info element and is
	 * 100 if the reply has none.
	 */
	public TextPageTO findIndex(String baseURL, String pid, String channelId) throws InstanceNotFoundException, InternalErrorException {
        // Checks if the baseURL ends with "/"; adds it if not
        if (!baseURL.endsWith("/")) 
            baseURL = baseURL + "/";    
    	
    	try {
    		StringBuffer sb = new StringBuffer(baseURL + "get_index");
    		sb.append("?channel=" + URLEncoder.encode(channelId, "UTF-8"));
    		if (!StringUtils.emptyOrNull(pid))
    			sb.append("&pid=" + URLEncoder.encode(pid, "UTF-8"));
    		
			
    		String xml = HTTPUtils.doGet(sb.toString(), null, new Integer(15000), new Integer(15000));
			return getTextPageTO(baseURL, xml);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {			
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Builds the same query as the subpage form of findByNumber, but on get_next_subpage. The
	 * result holds whatever page and subpage the reply names, not a number incremented here.
	 */
	public TextPageTO findNextSubpage(String baseURL, String pid, String channelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException, InternalErrorException {
        // Checks if the baseURL ends with "/"; adds it if not
        if (!baseURL.endsWith("/")) 
            baseURL = baseURL + "/";    
    	
    	try {
    		StringBuffer sb = new StringBuffer(baseURL + "get_next_subpage");
    		sb.append("?channel=" + URLEncoder.encode(channelId, "UTF-8"));
    		sb.append("&page=" + URLEncoder.encode(new Integer(pageNumber).toString(), "UTF-8"));
    		sb.append("&order=" + URLEncoder.encode(new Integer(subpageNumber-1).toString(), "UTF-8"));
    		if (!StringUtils.emptyOrNull(pid))
    			sb.append("&pid=" + URLEncoder.encode(pid, "UTF-8"));
    		
			
    		String xml = HTTPUtils.doGet(sb.toString(), null, new Integer(15000), new Integer(15000));
			return getTextPageTO(baseURL, xml);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {			
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Mirrors findNextSubpage on the get_previous_subpage path, with the same 0-based order
	 * conversion.
	 */
	public TextPageTO findPreviousSubpage(String baseURL, String pid, String channelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException, InternalErrorException {
        // Checks if the baseURL ends with "/"; adds it if not
        if (!baseURL.endsWith("/")) 
            baseURL = baseURL + "/";    
    	
    	try {
    		StringBuffer sb = new StringBuffer(baseURL + "get_previous_subpage");
    		sb.append("?channel=" + URLEncoder.encode(channelId, "UTF-8"));
    		sb.append("&page=" + URLEncoder.encode(new Integer(pageNumber).toString(), "UTF-8"));
    		sb.append("&order=" + URLEncoder.encode(new Integer(subpageNumber-1).toString(), "UTF-8"));
			if (!StringUtils.emptyOrNull(pid))
    			sb.append("&pid=" + URLEncoder.encode(pid, "UTF-8"));
			
			String xml = HTTPUtils.doGet(sb.toString(), null, new Integer(15000), new Integer(15000));
			return getTextPageTO(baseURL, xml);
		} catch (InstanceNotFoundException e) {
			throw e;
		} catch (InternalErrorException e) {			
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Reads only the element children of the first node: url, info and error are handled, other
	 * elements are skipped, and values never set keep the defaults below. A NumberFormatException
	 * raised here leaves this method unwrapped and is converted by the calling finder.
	 */
	private TextPageTO getTextPageTO(String baseURL, String xml) throws InstanceNotFoundException, InternalErrorException {
		Document document = XMLDOMUtils.getDocument(xml);
		Element element;
		NodeList children;
		
		// The document's first child is taken as the root element.
		Node pageNode = document.getFirstChild();
		
		String imageUrl = null;
		// Defaults when the reply omits the info fields: page 100, subpage 1 of 1, and no colour
		// links.
		int pageNumber = DEFAULT_PAGE_NUMBER;
		int subpageNumber = 1;
		int numSubpages = 1;
		Integer linkRedButton = null;
		Integer linkGreenButton = null;
		Integer linkYellowButton = null;
		Integer linkBlueButton = null;
		
		children = pageNode.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {
				element = (Element)children.item(i);
				if ("url".equals(element.getNodeName())) {
					imageUrl = element.getFirstChild()!=null?element.getFirstChild().getNodeValue():null;
				}
				if ("info".equals(element.getNodeName())) {
					NodeList infoChildren = element.getChildNodes();
					for (int j=0;j<infoChildren.getLength();j++) {
						if (infoChildren.item(j).getNodeType() == Element.ELEMENT_NODE) {
							Element infoElement = (Element)infoChildren.item(j);
							// Text that is not a decimal integer throws NumberFormatException.
							if ("number".equals(infoElement.getNodeName()))
								pageNumber = infoElement.getFirstChild()!=null?new Integer(infoElement.getFirstChild().getNodeValue()).intValue():DEFAULT_PAGE_NUMBER;
							// The order value is 0-based, so order_sub_pages 0 gives subpage 1 and
							// 2 gives 3.
							if ("order_sub_pages".equals(infoElement.getNodeName()))
								subpageNumber = infoElement.getFirstChild()!=null?new Integer(infoElement.getFirstChild().getNodeValue()).intValue()+1:DEFAULT_PAGE_NUMBER;
							if ("total_sub_pages".equals(infoElement.getNodeName()))
								numSubpages = infoElement.getFirstChild()!=null?new Integer(infoElement.getFirstChild().getNodeValue()).intValue():DEFAULT_PAGE_NUMBER;
							
							// Each link element is matched by its id attribute. Other ids are
							// ignored, a repeated colour keeps the last target, and a target that
							// is not an integer throws NumberFormatException.
							if ("links".equals(infoElement.getNodeName())) {
								NodeList linksChildren = infoElement.getChildNodes();
								for (int z=0;z<linksChildren.getLength();z++) {
									if (linksChildren.item(z).getNodeType() == Element.ELEMENT_NODE) {
										Element linksElement = (Element)linksChildren.item(z);
										if ("link".equals(linksElement.getNodeName())) {
											if ("red".equals(linksElement.getAttribute("id")))
												linkRedButton = new Integer(linksElement.getAttribute("target"));
											else if ("green".equals(linksElement.getAttribute("id")))
												linkGreenButton = new Integer(linksElement.getAttribute("target"));
											else if ("yellow".equals(linksElement.getAttribute("id")))
												linkYellowButton = new Integer(linksElement.getAttribute("target"));
											else if ("blue".equals(linksElement.getAttribute("id")))
												linkBlueButton = new Integer(linksElement.getAttribute("target"));
										}
									}
								}
								
							}
						}
					}
				}
				// An error element throws as soon as it is reached, discarding any url or info
				// already parsed.
				if ("error".equals(element.getNodeName())) {
					NodeList errorChildren = element.getChildNodes();
					String code = null;
					String description = null;
					for (int j=0;j<errorChildren.getLength();j++) {
						if (errorChildren.item(j).getNodeType() == Element.ELEMENT_NODE) {
							Element errorElement = (Element)errorChildren.item(j);
							if ("code".equals(errorElement.getNodeName()))
								code = errorElement.getFirstChild()!=null?errorElement.getFirstChild().getNodeValue():null;
							if ("description".equals(errorElement.getNodeName()))
								description = errorElement.getFirstChild()!=null?errorElement.getFirstChild().getNodeValue():null;
						}
					}

					// The code is compared as text, and baseURL is passed as the identifier of the
					// missing instance. For example, code 500 with description "busy" falls
					// through to "500: busy".
					if ("404".equals(code)) // Page Not Found
						throw new InstanceNotFoundException(baseURL, TextPageTO.class.getName());

				        // If exception wasn't InstanceNotFound throw an InternalError exception
					throw new InternalErrorException(new Exception(code + ": " + description));
				}
			}
		}
			
		// The url element is joined to baseURL, which already ends with a slash here; no url gives null.
		return new TextPageTO(pageNumber, subpageNumber, numSubpages, imageUrl!=null?baseURL+imageUrl:null, linkRedButton, linkGreenButton, linkYellowButton, linkBlueButton);
	}


}
