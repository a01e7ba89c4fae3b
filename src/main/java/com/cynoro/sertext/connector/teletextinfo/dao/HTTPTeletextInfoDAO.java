/*
 * Defines the lookup of a channel's teletext entries from a server, given its base URL.
 * HTTPTeletextInfoDAOFactory supplies the DOM-based implementation.
 */
package com.cynoro.sertext.connector.teletextinfo.dao;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface HTTPTeletextInfoDAO {

  public Collection<TeletextInfoTO> findByChannelId(String baseURL, String channelId) throws InternalErrorException;

}
