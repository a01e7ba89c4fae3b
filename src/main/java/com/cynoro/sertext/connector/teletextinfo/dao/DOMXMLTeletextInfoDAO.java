/*
 * Fetches a channel's teletext list over HTTP and parses the XML reply with DOM. findByChannelId
 * builds a get_channel_info request carrying the URL-encoded channel id. getTeletextInfoTOs then
 * walks the children of the document's first node and collects a language and pid from each
 * teletext element under teletexts. An error element in the reply becomes an exception instead of
 * a result.
 */
package com.cynoro.sertext.connector.teletextinfo.dao;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.net.HTTPUtils;
import com.cynoro.util.xml.XMLDOMUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMXMLTeletextInfoDAO implements HTTPTeletextInfoDAO {

  public Collection<TeletextInfoTO> findByChannelId(String baseURL,
      String channelId) throws InternalErrorException {
    if (!baseURL.endsWith("/")) {
      baseURL = baseURL + "/";
    }
    try {
      StringBuffer sb = new StringBuffer(baseURL + "get_channel_info");
      // Encoding keeps spaces, ampersands and other reserved characters in the channel id from
      // breaking the query string. A null channelId makes encode throw, and that exception is
      // wrapped below.
      sb.append("?channel=" + URLEncoder.encode(channelId, "UTF-8"));
      String response = HTTPUtils.doGet(sb.toString(), null, new Integer(15000), new Integer(15000));
      return getTeletextInfoTOs(response);
    } catch (Exception e) {
      throw new InternalErrorException(e);
    }
  }

  private Collection<TeletextInfoTO> getTeletextInfoTOs(String xml) throws InternalErrorException {
    Document document = XMLDOMUtils.getDocument(xml);
    // Only children of the document's first node are examined, so teletexts and error must sit
    // directly under it.
    Node channelNode = document.getFirstChild();

    Collection<TeletextInfoTO> teletextInfoTOs = new ArrayList<TeletextInfoTO>();

    NodeList children = channelNode.getChildNodes();
    for (int i=0; i<children.getLength(); i++) {
      // The node-type check skips text and whitespace nodes between elements before the cast.
      if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {

        Element child = (Element) children.item(i);
        if ("teletexts".equals(child.getNodeName())) {
          NodeList childrenTeletexts = child.getChildNodes();
          for (int j=0; j<childrenTeletexts.getLength(); j++) {
            if (childrenTeletexts.item(j).getNodeType() == Node.ELEMENT_NODE) {

              Element childTeletext = (Element) childrenTeletexts.item(j);
              if ("teletext".equals(childTeletext.getNodeName())) {
                // DOM getAttribute returns an empty string rather than null for a missing
                // attribute, so such entries are still added.
                String language = childTeletext.getAttribute("language");
                String pid = childTeletext.getAttribute("pid");
                teletextInfoTOs.add(new TeletextInfoTO(language, pid));
              }
            }
          }
        }

        // Elements are handled in document order, so teletexts listed before an error element are
        // collected and then discarded when the error is thrown.
        if ("error".equals(child.getNodeName())) {
          NodeList errorChildren = child.getChildNodes();
          String code = null;
          String description = null;
          for (int j=0; j<errorChildren.getLength(); j++) {
            if (errorChildren.item(j).getNodeType() == Node.ELEMENT_NODE) {
              Element errorChild = (Element) errorChildren.item(j);
              if ("code".equals(errorChild.getNodeName())) {
                code = errorChild.getFirstChild() != null ? errorChild.getFirstChild().getNodeValue() : null;
              }
              if ("description".equals(errorChild.getNodeName())) {
                description = errorChild.getFirstChild() != null ? errorChild.getFirstChild().getNodeValue() : null;
              }
            }
          }
          // A missing code or description prints as "null", as in "null: Unknown channel".
          throw new InternalErrorException(new Exception(code + ": " + description));
        }
      }
    }
    // An empty list results when the reply holds neither teletext entries nor an error element.
    return teletextInfoTOs;
  }

}
