/*
 * Holds the server name and port of one facade endpoint and builds from them the base URL that
 * every action passes to its DAO. Its equals and hashCode let it serve as the key of the delegate
 * factory's map.
 */
package com.cynoro.sertext.connector.sertextfacade.configuration;

import com.cynoro.sertext.connector.util.GlobalConstants;
import com.cynoro.util.utils.Utils;

public class SerTextFacadeState {

  private String server;
  private int port;

  public SerTextFacadeState(String server, int port) {
    super();
    this.server = server;
    this.port = port;
  }

  public int getPort() {
    return port;
  }

  public String getServer() {
    return server;
  }

  /**
   * The trailing slash lets DAOs append a path directly: for example, server "host" and port 8080
   * give SERVER_PROTOCOL + "host:8080/".
   */
  public String getURL() {
    return GlobalConstants.SERVER_PROTOCOL + server + ":" + port + "/";
  }

  public String toString() {
    return new StringBuilder()
        .append("Server = ")
        .append(server)
        .append(" | ")
        .append("port = ")
        .append(port)
        .toString();
  }

  public int hashCode() {
    return server.hashCode()
        + new Integer(port).hashCode();
  }

  public boolean equals(Object o) {
    if (!(o instanceof SerTextFacadeState)) {
      return false;
    }
    SerTextFacadeState s = (SerTextFacadeState) o;
    return Utils.equalsOrNull(s.server, server)
        && s.port == port;
  }
}
