/*
 * Starts one loopback HttpServer for the whole class, builds the state and the delegate from the
 * port it got, and empties the request log before each test. Each test sets the answer, calls the
 * delegate or DAO, and then checks both the parsed transfer objects and the exact path and query
 * of every request sent. The server, answer and log are static and shared, so the tests only hold
 * when they run one after another.
 */
package com.cynoro.sertext.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegate;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegateFactory;
import com.cynoro.sertext.connector.sertextfacade.dummy.DummySerTextFacadeDelegate;
import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.dao.HTTPTextPageDAO;
import com.cynoro.sertext.connector.textpage.dao.HTTPTextPageDAOFactory;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job through the delegate that SerTextFacadeDelegateFactory hands out, against an
 * in-test HTTP server that answers the XML set by the test and records every request.
 */
public class SerTextFacadeDelegateTest {

  /**
   * Says order 2 of 3 subpages and has red, green and blue links but no yellow one, so the yellow
   * link comes back null.
   */
  private static final String PAGE_XML = "<page><url>images/p.png</url><info><number>101</number>"
      + "<order_sub_pages>2</order_sub_pages><total_sub_pages>3</total_sub_pages><links>"
      + "<link id=\"red\" target=\"101\"/><link id=\"green\" target=\"200\"/><link id=\"blue\" target=\"888\"/>"
      + "</links></info></page>";

  private static HttpServer server;
  /**
   * Read by the handler at request time, so each test must set it before it calls the delegate.
   */
  private static String answer;
  /**
   * Path plus raw query in arrival order; the raw form keeps encodings such as %26 so the asserts
   * can see them.
   */
  private static List<String> requests = new ArrayList<String>();
  private static SerTextFacadeState state;
  private static SerTextFacadeDelegate delegate;

  @BeforeClass
  public static void startServer() throws Exception {
    // Port 0 lets the system pick a free port, which is read back from the server when the state
    // is built.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String query = exchange.getRequestURI().getRawQuery();
      requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
      byte[] body = answer.getBytes(StandardCharsets.UTF_8);
      // The body length is known up front, so it is sent as a fixed Content-Length.
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    state = new SerTextFacadeState("127.0.0.1", server.getAddress().getPort());
    // Every test that uses this delegate expects it to issue real HTTP requests to the server
    // above.
    delegate = SerTextFacadeDelegateFactory.getDelegate(state);
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
  }

  @Before
  public void clearRequests() {
    // Without this, requests left over from an earlier test would break the exact list
    // comparisons.
    requests.clear();
  }

  @Test
  public void listsChannels() throws Exception {
    answer = "<channels><channel><id>tvg</id><name>TVG</name></channel><channel><id>tve</id><name>TVE</name></channel></channels>";
    Iterator<TextChannelTO> channels = delegate.findTextChannels().iterator();
    TextChannelTO first = channels.next();
    assertEquals("tvg", first.getId());
    assertEquals("TVG", first.getName());
    assertEquals("tve", channels.next().getId());
    // An exact list, so a second or retried request would also fail the test.
    assertEquals(List.of("/get_channels"), requests);
  }

  @Test
  public void listsTeletextsOfChannel() throws Exception {
    answer = "<channel><teletexts><teletext language=\"gl\" pid=\"1\"/><teletext language=\"es\" pid=\"2\"/></teletexts></channel>";
    List<TeletextInfoTO> teletexts = new ArrayList<TeletextInfoTO>(delegate.findTeletexts("tv g&x"));
    assertEquals(2, teletexts.size());
    assertEquals("gl", teletexts.get(0).getLanguage());
    assertEquals("2", teletexts.get(1).getPid());
    // The space went out as + and the & as %26, so the channel id cannot split the query into
    // extra parameters.
    assertEquals(List.of("/get_channel_info?channel=tv+g%26x"), requests);
  }

  @Test
  public void fetchesPageWithLinks() throws Exception {
    answer = PAGE_XML;
    TextPageTO page = delegate.findTextPage("1", "tvg", 101);
    // An empty pid leaves the pid parameter out, just as a null pid does in the subpage test.
    delegate.findTextPage("", "tvg", 101);
    assertEquals(List.of("/get_page?channel=tvg&page=101&pid=1", "/get_page?channel=tvg&page=101"), requests);
    assertEquals(101, page.getPageNumber());
    assertEquals(3, page.getNumSubpages());
    // The relative image path comes back prefixed with the state's base URL.
    assertEquals(state.getURL() + "images/p.png", page.getUrl());
    assertEquals(Integer.valueOf(101), page.getLinkRedButton());
    assertEquals(Integer.valueOf(200), page.getLinkGreenButton());
    assertNull(page.getLinkYellowButton());
    assertEquals(Integer.valueOf(888), page.getLinkBlueButton());
  }

  @Test
  public void fetchesSubpageWithZeroBasedOrder() throws Exception {
    answer = PAGE_XML;
    // Subpage 3 is sent as order 3 - 1 = 2, and the answer's order 2 maps back to subpage 2 + 1 =
    // 3.
    TextPageTO page = delegate.findTextPage(null, "tvg", 101, 3);
    assertEquals(List.of("/get_page?channel=tvg&page=101&order=2"), requests);
    assertEquals(3, page.getSubpageNumber());
  }

  @Test
  public void fetchesIndexPage() throws Exception {
    answer = "<page><url>images/i.png</url><info><number>100</number></info></page>";
    TextPageTO page = delegate.findIndexTextPage("1", "tvg");
    assertEquals(List.of("/get_index?channel=tvg&pid=1"), requests);
    assertEquals(100, page.getPageNumber());
    // An answer without order_sub_pages still yields subpage 1.
    assertEquals(1, page.getSubpageNumber());
    answer = "<page><url/><info><number>100</number></info></page>";
    // An empty url element gives null rather than the bare base URL.
    assertNull(delegate.findIndexTextPage("1", "tvg").getUrl());
  }

  @Test
  public void stepsToNextAndPreviousSubpage() throws Exception {
    answer = PAGE_XML;
    HTTPTextPageDAO dao = HTTPTextPageDAOFactory.getDAO();
    // Subpage 2 goes out as order=1 and subpage 4 as order=3; the null pid in the second call
    // drops the pid parameter.
    dao.findNextSubpage(state.getURL(), "1", "tvg", 101, 2);
    dao.findPreviousSubpage(state.getURL(), null, "tvg", 101, 4);
    assertEquals(List.of("/get_next_subpage?channel=tvg&page=101&order=1&pid=1",
        "/get_previous_subpage?channel=tvg&page=101&order=3"), requests);
  }

  @Test
  public void registeredDummyDelegateAnswersFixedData() throws Exception {
    SerTextFacadeState dummyState = new SerTextFacadeState("dummy", 1);
    // Registered under one state and looked up with a different but equal state, so the factory
    // must match states by value, not by identity.
    SerTextFacadeDelegateFactory.setDelegate(dummyState, new DummySerTextFacadeDelegate());
    SerTextFacadeDelegate dummy = SerTextFacadeDelegateFactory.getDelegate(new SerTextFacadeState("dummy", 1));
    assertEquals("dummy", dummy.findTextChannels().iterator().next().getId());
    assertEquals(3, dummy.findTeletexts("any").size());
    assertEquals(2, dummy.findTextPage("1", "any", 150, 2).getSubpageNumber());
  }

  @Test
  public void errorsReachTheCaller() throws Exception {
    // An error code of 404 must surface as InstanceNotFoundException.
    answer = "<page><error><code>404</code><description>Page Not Found</description></error></page>";
    try {
      delegate.findTextPage("1", "tvg", 999);
      fail();
    } catch (InstanceNotFoundException expected) {
    }
    answer = "<page><error><code>500</code><description>Broken</description></error></page>";
    try {
      delegate.findIndexTextPage("1", "tvg");
      fail();
    } catch (InternalErrorException expected) {
      // Any other code, here 500, arrives wrapped in InternalErrorException, whose cause carries
      // "code: description".
      assertEquals("500: Broken", expected.getCause().getMessage());
    }
    int closedPort;
    // Binding to port 0 and then closing the socket leaves a port with nothing listening, so the
    // connection is refused and must arrive as InternalErrorException.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    try {
      SerTextFacadeDelegateFactory.getDelegate(new SerTextFacadeState("127.0.0.1", closedPort)).findTextChannels();
      fail();
    } catch (InternalErrorException expected) {
    }
  }

}
