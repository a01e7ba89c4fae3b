/*
 * Wraps the listing of all text channels. execute obtains the shared channel DAO and queries it at
 * the base URL built from the stored server state, so the results come from whatever server and
 * port that state holds.
 */
package com.cynoro.sertext.connector.sertextfacade.plain.actions;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.textchannel.dao.HTTPTextChannelDAO;
import com.cynoro.sertext.connector.textchannel.dao.HTTPTextChannelDAOFactory;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindTextChannelsAction {

  private SerTextFacadeState serTextFacadeState;
  
  public FindTextChannelsAction(SerTextFacadeState serTextFacadeState) {
    super();
    this.serTextFacadeState = serTextFacadeState;
  }

  public Collection<TextChannelTO> execute() throws InternalErrorException {
    HTTPTextChannelDAO httpTextChannelDAO = HTTPTextChannelDAOFactory.getDAO();
    return httpTextChannelDAO.findAll(serTextFacadeState.getURL());
  }

}
