/*
 * Fetches the channel list from an HTTP server and turns its XML reply into TextChannelTO objects.
 * findAll makes sure the base URL ends in a slash, issues a GET to its get_channels path and
 * passes the body to getTextChannelTOs, which walks the element children of the document's first
 * node. Each channel element yields one TO built from its name and id children. An error element
 * stops parsing with an InternalErrorException carrying its code and description.
 */
package com.cynoro.sertext.connector.textchannel.dao;

import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.net.HTTPUtils;
import com.cynoro.util.xml.XMLDOMUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMXMLTextChannelDAO implements HTTPTextChannelDAO {

	public Collection<TextChannelTO> findAll(String baseURL) throws InternalErrorException {
	    // Checks if the baseURL ends with "/"; adds it if not
	        if (!baseURL.endsWith("/")) 
	            baseURL = baseURL + "/";    
	    
		try {
			// The path is appended directly, so a base "srv" becomes "srv/get_channels"; any
			// exception in this block, including the InternalErrorException thrown while parsing,
			// is wrapped again in a new InternalErrorException.
			String xml = HTTPUtils.doGet(baseURL + "get_channels", null, new Integer(15000), new Integer(15000));
			return getTextChannelTOs(xml);
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	private Collection<TextChannelTO> getTextChannelTOs(String xml) throws InternalErrorException {
		String name, id;
		Document document = XMLDOMUtils.getDocument(xml);
		Element element;
		NodeList children;
		
		Node channelsNode = document.getFirstChild();
		Collection<TextChannelTO> textChannelTOs = new ArrayList<TextChannelTO>();
		
		children = channelsNode.getChildNodes();
		for (int i=0;i<children.getLength();i++) {
			if (children.item(i).getNodeType() == Element.ELEMENT_NODE) {
				element = (Element)children.item(i);
				if ("channel".equals(element.getNodeName())) {
					// Reset for each channel so that a channel lacking a name or id gets null
					// instead of the previous channel's value.
					name = null;
					id = null;
					
					NodeList childrenChannel = element.getChildNodes();
					for (int j=0;j<childrenChannel.getLength();j++) {
						if (childrenChannel.item(j).getNodeType() == Element.ELEMENT_NODE) {
							Element elementChannel = (Element)childrenChannel.item(j);
							// An empty element gives null, and if a tag repeats, the last one
							// wins.
							if ("name".equals(elementChannel.getNodeName()))
								name = elementChannel.getFirstChild()!=null?elementChannel.getFirstChild().getNodeValue():null;
							if ("id".equals(elementChannel.getNodeName())) 
								id = elementChannel.getFirstChild()!=null?elementChannel.getFirstChild().getNodeValue():null;
						}
					}
					textChannelTOs.add(new TextChannelTO(id, name));
				}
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

					
					// Channels read before the error are discarded; e.g. code 503 with description
					// "busy" gives "503: busy", and missing parts print as null.
					throw new InternalErrorException(new Exception(code + ": " + description));
				}
			}
		}
		
		return textChannelTOs;
	}

}
