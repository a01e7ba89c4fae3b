/*
 * Holds the arguments of one page lookup and, on execute, forwards them to the shared text page
 * DAO at the state's base URL. The two constructors distinguish a whole-page request from a
 * subpage request. The first stores -1 as the subpage, and execute picks the matching DAO overload
 * from the sign of that value.
 */
package com.cynoro.sertext.connector.sertextfacade.plain.actions;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.textpage.dao.HTTPTextPageDAO;
import com.cynoro.sertext.connector.textpage.dao.HTTPTextPageDAOFactory;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindTextPageAction {

  private SerTextFacadeState serTextFacadeState;
  private String pid;
  private String channelId;
  private int pageNumber;
  private int subpageNumber;

  public FindTextPageAction(SerTextFacadeState serTextFacadeState, String pid, String channelId, int pageNumber) {
    super();
    this.serTextFacadeState = serTextFacadeState;
    this.pid = pid;
    this.channelId = channelId;
    this.pageNumber = pageNumber;
    // -1 marks the absence of a subpage; execute tests for any negative value, not just -1.
    this.subpageNumber = -1;
  }
  
  public FindTextPageAction(SerTextFacadeState serTextFacadeState,
      String pid,
      String channelId,
      int pageNumber,
      int subpageNumber) {
    super();
    this.serTextFacadeState = serTextFacadeState;
    this.pid = pid;
    this.channelId = channelId;
    this.pageNumber = pageNumber;
    this.subpageNumber = subpageNumber;
  }

  public TextPageTO execute() throws InstanceNotFoundException, InternalErrorException {
    HTTPTextPageDAO httpTextPageDAO = HTTPTextPageDAOFactory.getDAO();
    // Any negative subpage selects the page-only lookup, including -1 from the first constructor
    // or a negative value passed explicitly. A value of 0 or above selects the subpage lookup, so
    // subpage 0 goes to the five-argument call.
    if (subpageNumber < 0) {
      return httpTextPageDAO.findByNumber(serTextFacadeState.getURL(), pid, channelId, pageNumber);
    }
    return httpTextPageDAO.findByNumber(serTextFacadeState.getURL(), pid, channelId, pageNumber, subpageNumber);
  }

}
