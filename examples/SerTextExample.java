// The library's example: lists a server's channels and one channel's teletext services, then
// prints the channel's index page, a page and, when given, one of its subpages.
// Run: mvn -B -q compile
//      java -cp target/classes examples/SerTextExample.java HOST PORT CHANNEL PAGE [SUBPAGE]

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegate;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegateFactory;
import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;

import java.util.Collection;

public class SerTextExample {

  public static void main(String[] args) throws Exception {
    String channelId = args[2];
    int pageNumber = Integer.parseInt(args[3]);
    SerTextFacadeDelegate delegate = SerTextFacadeDelegateFactory.getDelegate(
        new SerTextFacadeState(args[0], Integer.parseInt(args[1])));

    for (TextChannelTO channel : delegate.findTextChannels()) {
      System.out.println(channel);
    }
    Collection<TeletextInfoTO> teletexts = delegate.findTeletexts(channelId);
    for (TeletextInfoTO teletext : teletexts) {
      System.out.println(teletext);
    }
    String pid = teletexts.isEmpty() ? null : teletexts.iterator().next().getPid();
    System.out.println(delegate.findIndexTextPage(pid, channelId));
    System.out.println(delegate.findTextPage(pid, channelId, pageNumber));
    if (args.length > 4) {
      System.out.println(delegate.findTextPage(pid, channelId, pageNumber, Integer.parseInt(args[4])));
    }
  }

}
