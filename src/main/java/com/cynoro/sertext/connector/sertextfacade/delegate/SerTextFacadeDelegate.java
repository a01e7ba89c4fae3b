/*
 * Declares the operations a client uses to query the teletext service. These are listing all
 * channels, listing a channel's teletext entries, and fetching a whole page, one subpage or the
 * index page of a channel. Callers obtain an implementation from SerTextFacadeDelegateFactory
 * keyed by server state, or the dummy implementation that answers with fixed data.
 */
package com.cynoro.sertext.connector.sertextfacade.delegate;

import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface SerTextFacadeDelegate {

  public Collection<TextChannelTO> findTextChannels() throws InternalErrorException;

  public TextPageTO findTextPage(String pid, String channelId, int pageNumber) throws InstanceNotFoundException, InternalErrorException;

  /**
   * Same lookup as above, narrowed to one subpage of the given page.
   */
  public TextPageTO findTextPage(String pid, String channelId, int pageNumber, int subpageNumber) throws InstanceNotFoundException,
                                                                               InternalErrorException;

  public TextPageTO findIndexTextPage(String pid, String channelId) throws InstanceNotFoundException,
                                                                   InternalErrorException;

  public Collection<TeletextInfoTO> findTeletexts(String channelId) throws InternalErrorException;

}
