// Stand-in for the remote teletext service that the library talks to, which cannot be had here.
// It answers the endpoints that the DOMXML DAOs request, computing every answer from a data file
// in java.util.Properties form (see stubs/teletext.properties). It serves no images: the url of a
// page only names one.
// Run: java stubs/TeletextService.java PORT DATAFILE

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class TeletextService {

  private static final String[] LINK_COLOURS = {"red", "green", "yellow", "blue"};

  /** A failure answered as an error element. */
  static class Failure extends Exception {
    final int code;

    Failure(int code, String description) {
      super(description);
      this.code = code;
    }
  }

  private final Properties data = new Properties();

  TeletextService(String dataFile) throws IOException {
    try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
      data.load(reader);
    }
  }

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    TeletextService service = new TeletextService(args[1]);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", service::handle);
    server.start();
    System.out.println("Teletext stand-in listening on http://localhost:" + port + "/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    String endpoint = exchange.getRequestURI().getPath().substring(1);
    Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
    String root = endpoint.equals("get_channels") ? "channels" : endpoint.equals("get_channel_info") ? "channel" : "page";
    String body;
    try {
      body = answer(endpoint, params);
    } catch (Failure f) {
      body = "<" + root + "><error><code>" + f.code + "</code><description>" + escape(f.getMessage())
          + "</description></error></" + root + ">";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private String answer(String endpoint, Map<String, String> params) throws Failure {
    switch (endpoint) {
      case "get_channels":
        StringBuilder channels = new StringBuilder("<channels>");
        for (String id : list("channels")) {
          channels.append("<channel><id>").append(escape(id)).append("</id><name>")
              .append(escape(data.getProperty(id + ".name", ""))).append("</name></channel>");
        }
        return channels.append("</channels>").toString();
      case "get_channel_info":
        StringBuilder teletexts = new StringBuilder("<channel><teletexts>");
        for (String[] teletext : pairs(channel(params) + ".teletexts")) {
          teletexts.append("<teletext language=\"").append(escape(teletext[0])).append("\" pid=\"")
              .append(escape(teletext[1])).append("\"/>");
        }
        return teletexts.append("</teletexts></channel>").toString();
      case "get_index":
        String channel = channel(params);
        List<String[]> pages = pairs(channel + ".pages");
        if (pages.isEmpty()) {
          throw new Failure(404, "Channel " + channel + " has no pages");
        }
        return page(channel, pid(channel, params), Integer.parseInt(pages.get(0)[0]), 0, 0);
      case "get_page":
        return page(params, params.containsKey("order") ? 0 : null);
      case "get_next_subpage":
        return page(params, 1);
      case "get_previous_subpage":
        return page(params, -1);
      default:
        throw new Failure(404, "Unknown endpoint " + endpoint);
    }
  }

  /** A page request; step is null when no order is sent, else added to the order sent. */
  private String page(Map<String, String> params, Integer step) throws Failure {
    String channel = channel(params);
    String pid = pid(channel, params);
    int number = number(params, "page");
    int order = step == null ? 0 : number(params, "order");
    return page(channel, pid, number, order, step == null ? 0 : step);
  }

  private String page(String channel, String pid, int number, int order, int step) throws Failure {
    int subpages = -1;
    for (String[] page : pairs(channel + ".pages")) {
      if (page[0].equals(String.valueOf(number))) {
        subpages = Integer.parseInt(page[1]);
      }
    }
    if (subpages < 0) {
      throw new Failure(404, "Page " + number + " not found");
    }
    if (order < 0 || order >= subpages) {
      throw new Failure(404, "Subpage order " + order + " of page " + number + " not found");
    }
    order = Math.floorMod(order + step, subpages);
    StringBuilder page = new StringBuilder("<page><url>images/").append(escape(channel)).append('/')
        .append(escape(pid)).append('/').append(number).append('-').append(order).append(".png</url><info><number>")
        .append(number).append("</number><order_sub_pages>").append(order).append("</order_sub_pages><total_sub_pages>")
        .append(subpages).append("</total_sub_pages><links>");
    List<String> targets = list(channel + ".links." + number);
    for (int i = 0; i < targets.size() && i < LINK_COLOURS.length; i++) {
      if (!targets.get(i).equals("-")) {
        page.append("<link id=\"").append(LINK_COLOURS[i]).append("\" target=\"").append(escape(targets.get(i)))
            .append("\"/>");
      }
    }
    return page.append("</links></info></page>").toString();
  }

  private String channel(Map<String, String> params) throws Failure {
    String channel = params.get("channel");
    if (channel == null) {
      throw new Failure(400, "Missing parameter channel");
    }
    if (!list("channels").contains(channel)) {
      throw new Failure(404, "Channel " + channel + " not found");
    }
    return channel;
  }

  /** The pid asked for, which the channel must have, or else the pid of its first teletext. */
  private String pid(String channel, Map<String, String> params) throws Failure {
    List<String[]> teletexts = pairs(channel + ".teletexts");
    String pid = params.get("pid");
    for (String[] teletext : teletexts) {
      if (pid == null || teletext[1].equals(pid)) {
        return teletext[1];
      }
    }
    throw new Failure(404, "Teletext " + pid + " of channel " + channel + " not found");
  }

  private static int number(Map<String, String> params, String name) throws Failure {
    String value = params.get(name);
    if (value == null) {
      throw new Failure(400, "Missing parameter " + name);
    }
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      throw new Failure(400, "Parameter " + name + " is not a number: " + value);
    }
  }

  private List<String> list(String key) {
    List<String> values = new ArrayList<>();
    for (String value : data.getProperty(key, "").split(",")) {
      if (!value.isBlank()) {
        values.add(value.trim());
      }
    }
    return values;
  }

  private List<String[]> pairs(String key) {
    List<String[]> pairs = new ArrayList<>();
    for (String value : list(key)) {
      pairs.add(value.split(":", 2));
    }
    return pairs;
  }

  private static Map<String, String> parseQuery(String query) {
    Map<String, String> params = new HashMap<>();
    if (query != null) {
      for (String pair : query.split("&")) {
        String[] nameValue = pair.split("=", 2);
        params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
            nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
      }
    }
    return params;
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
