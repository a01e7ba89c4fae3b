/*
 * Answers every query with fixed data and contacts no server. The pid and channelId arguments are
 * ignored, so every channel gives the same results. The results are a single channel, three
 * teletext entries, and page objects that all share one image URL and the same trailing numbers.
 */
package com.cynoro.sertext.connector.sertextfacade.dummy;

import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegate;
import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class DummySerTextFacadeDelegate implements SerTextFacadeDelegate {

  /**
   * Always page 1, with the second and third arguments fixed at 99.
   */
  public TextPageTO findIndexTextPage(String pid, String channelId)
      throws InstanceNotFoundException, InternalErrorException {
    return new TextPageTO(1, 99, 99, "http://www.images.example/uploads/images/home/portadateles.jpg",
        new Integer(1),
        new Integer(2),
        new Integer(3),
        new Integer(4));
  }

  /**
   * Three entries, each pairing a language code with a pid string, returned in a new list on every
   * call.
   */
  public Collection<TeletextInfoTO> findTeletexts(String channelId)
      throws InternalErrorException {
    Collection<TeletextInfoTO> teletextInfoCollection = new ArrayList<TeletextInfoTO>();
    teletextInfoCollection.add(new TeletextInfoTO("gl", "1"));
    teletextInfoCollection.add(new TeletextInfoTO("es", "2"));
    teletextInfoCollection.add(new TeletextInfoTO("en", "3"));
    return teletextInfoCollection;
  }

  /**
   * A single channel built from "dummy" and "Dummy".
   */
  public Collection<TextChannelTO> findTextChannels()
      throws InternalErrorException {
    Collection<TextChannelTO> textChannelTOs = new ArrayList<TextChannelTO>();
    textChannelTOs.add(new TextChannelTO("dummy", "Dummy"));
    return textChannelTOs;
  }

  /**
   * Echoes pageNumber and fixes the second argument at 99, the position where the overload below
   * places the requested subpage.
   */
  public TextPageTO findTextPage(String pid, String channelId, int pageNumber)
      throws InstanceNotFoundException, InternalErrorException {
    return new TextPageTO(pageNumber, 99, 99, "http://www.images.example/uploads/images/home/portadateles.jpg",
        new Integer(1),
        new Integer(2),
        new Integer(3),
        new Integer(4));
  }

  /**
   * Echoes both numbers: for example, page 100 with subpage 2 yields TextPageTO(100, 2, 99, ...).
   */
  public TextPageTO findTextPage(String pid, String channelId, int pageNumber,
      int subpageNumber) throws InstanceNotFoundException,
                                                InternalErrorException {
    return new TextPageTO(pageNumber, subpageNumber, 99, "http://www.images.example/uploads/images/home/portadateles.jpg",
        new Integer(1),
        new Integer(2),
        new Integer(3),
        new Integer(4));
  }

}
