/*
 * Captures the server state, pid and channel at construction. On execute, it asks the shared HTTP
 * text page DAO for that channel's index page at the state's base URL. Nothing is contacted until
 * execute runs, and each call repeats the request.
 */
package com.cynoro.sertext.connector.sertextfacade.plain.actions;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.textpage.dao.HTTPTextPageDAO;
import com.cynoro.sertext.connector.textpage.dao.HTTPTextPageDAOFactory;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindIndexTextPageAction {

  private SerTextFacadeState serTextFacadeState;
  private String pid;
  private String channelId;
  
  public FindIndexTextPageAction(SerTextFacadeState serTextFacadeState,
      String pid,
      String channelId) {
    super();
    this.serTextFacadeState = serTextFacadeState;
    this.pid = pid;
    this.channelId = channelId;
  }

  /**
   * Exceptions thrown by the DAO pass straight through to the caller unwrapped.
   */
  public TextPageTO execute() throws InstanceNotFoundException, InternalErrorException {
    HTTPTextPageDAO httpTextPageDAO = HTTPTextPageDAOFactory.getDAO();
    return httpTextPageDAO.findIndex(serTextFacadeState.getURL(), pid, channelId);
  }

}
