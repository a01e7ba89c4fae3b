/*
 * Caches one delegate per SerTextFacadeState in a static map, creating a
 * PlainSerTextFacadeDelegate the first time a given server and port is requested. setDelegate lets
 * a caller put another implementation, such as the dummy one, in place for a state.
 */
package com.cynoro.sertext.connector.sertextfacade.delegate;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.plain.PlainSerTextFacadeDelegate;

import java.util.HashMap;
import java.util.Map;

public final class SerTextFacadeDelegateFactory {

  /**
   * Keyed by value, so two distinct state objects with the same server and port share one entry.
   */
  private static Map<SerTextFacadeState, SerTextFacadeDelegate> serTextFacadeDelegateMap = new HashMap<SerTextFacadeState, SerTextFacadeDelegate>();

  private SerTextFacadeDelegateFactory() {}

  public static SerTextFacadeDelegate getDelegate(SerTextFacadeState serTextFacadeState) {
    SerTextFacadeDelegate serTextFacadeDelegate = serTextFacadeDelegateMap.get(serTextFacadeState);

    if (serTextFacadeDelegate == null) {
      serTextFacadeDelegate = new PlainSerTextFacadeDelegate(serTextFacadeState);
      serTextFacadeDelegateMap.put(serTextFacadeState, serTextFacadeDelegate);
    }

    return serTextFacadeDelegate;

  }
  
  /**
   * Replaces any cached delegate, so later getDelegate calls for an equal state return this one.
   */
  public static void setDelegate(SerTextFacadeState serTextFacadeState, SerTextFacadeDelegate serTextFacadeDelegate) {
    serTextFacadeDelegateMap.put(serTextFacadeState, serTextFacadeDelegate);
  }

}
