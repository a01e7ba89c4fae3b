/*
 * Every call builds a new action from the stored state plus that call's own arguments and returns
 * what the action's execute gives back. The action's checked exceptions pass through unchanged.
 * Nothing is cached or reused between calls.
 */
package com.cynoro.sertext.connector.sertextfacade.plain;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegate;
import com.cynoro.sertext.connector.sertextfacade.plain.actions.FindIndexTextPageAction;
import com.cynoro.sertext.connector.sertextfacade.plain.actions.FindTeletextsAction;
import com.cynoro.sertext.connector.sertextfacade.plain.actions.FindTextChannelsAction;
import com.cynoro.sertext.connector.sertextfacade.plain.actions.FindTextPageAction;
import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Delegate that goes over HTTP: each call runs the matching action against the state's server.
 */
public class PlainSerTextFacadeDelegate implements SerTextFacadeDelegate {

  /**
   * Set only by the constructor and handed to every action, so one delegate stays bound to this
   * one state for its whole life.
   */
  private SerTextFacadeState serTextFacadeState;

  public PlainSerTextFacadeDelegate(SerTextFacadeState serTextFacadeState) {
    super();
    this.serTextFacadeState = serTextFacadeState;
  }

  public Collection<TextChannelTO> findTextChannels() throws InternalErrorException {
    return new FindTextChannelsAction(serTextFacadeState).execute();
  }

  /**
   * This overload sends no subpage; the test sees it produce a get_page request with no order
   * parameter.
   */
  public TextPageTO findTextPage(String pid, String channelId, int pageNumber)
      throws InstanceNotFoundException, InternalErrorException {
    return new FindTextPageAction(serTextFacadeState, pid, channelId, pageNumber).execute();
  }

  /**
   * subpageNumber is one-based: the test asks for subpage 3 and sees order=2 go out on the
   * request.
   */
  public TextPageTO findTextPage(String pid, String channelId, int pageNumber,
      int subpageNumber) throws InstanceNotFoundException,
                                                InternalErrorException {
    return new FindTextPageAction(serTextFacadeState, pid, channelId, pageNumber, subpageNumber).execute();
  }

  /**
   * No page number is taken; the index page is chosen by the action, and the test sees it request
   * get_index.
   */
  public TextPageTO findIndexTextPage(String pid, String channelId)
      throws InstanceNotFoundException, InternalErrorException {
    return new FindIndexTextPageAction(serTextFacadeState, pid, channelId).execute();
  }

  /**
   * Only InternalErrorException is declared here, so an unknown channel cannot reach the caller as
   * InstanceNotFoundException through this method.
   */
  public Collection<TeletextInfoTO> findTeletexts(String channelId)
      throws InternalErrorException {
    return new FindTeletextsAction(serTextFacadeState, channelId).execute();
  }

}
