/*
 * Holds a server state and a channel id. On execute, it asks the shared teletext info DAO for that
 * channel's teletext entries at the state's base URL.
 */
package com.cynoro.sertext.connector.sertextfacade.plain.actions;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.teletextinfo.dao.HTTPTeletextInfoDAO;
import com.cynoro.sertext.connector.teletextinfo.dao.HTTPTeletextInfoDAOFactory;
import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindTeletextsAction {

  private SerTextFacadeState serTextFacadeState;
  private String channelId;

  public FindTeletextsAction(SerTextFacadeState serTextFacadeState,
      String channelId) {
    super();
    this.serTextFacadeState = serTextFacadeState;
    this.channelId = channelId;
  }

  /**
   * With the DOM DAO this issues a GET to get_channel_info. Any network or parse failure, and any
   * error element in the reply, arrives here as InternalErrorException.
   */
  public Collection<TeletextInfoTO> execute() throws InternalErrorException {
    HTTPTeletextInfoDAO httpTeletextInfoDAO = HTTPTeletextInfoDAOFactory.getDAO();
    return httpTeletextInfoDAO.findByChannelId(serTextFacadeState.getURL(), channelId);
  }

}
