/*
 * Parses a feed in one forward pass of a pull parser, looking only at start tags. Tags before the
 * first item fill the feed's title and image. After an item tag, every later tag is read into the
 * newest item.
 */
package com.quavaren.wallaby;

import android.util.Xml;

import java.io.*;
import java.util.*;

import org.xmlpull.v1.*;

/** An RSS 2.0 podcast feed: its title, image and items. */
class Feed {
  static class Item {
    String title, subtitle, author, date, image, audio, link;
  }

  String title, image;
  final List<Item> items = new ArrayList<>();

  static Feed parse(InputStream in) throws IOException, XmlPullParserException {
    XmlPullParser parser = Xml.newPullParser();
    // Namespaces are off, so prefixed names such as itunes:image arrive as literal strings.
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
    parser.setInput(in, null);
    Feed feed = new Feed();
    Item item = null;
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event != XmlPullParser.START_TAG) continue;
      String name = parser.getName();
      if (name.equals("item")) {
        feed.items.add(item = new Item());
      } else if (item == null) {
        if (name.equals("itunes:image")) feed.image = parser.getAttributeValue(null, "href");
        else if (name.equals("title") && feed.title == null) feed.title = parser.nextText();
      } else {
        switch (name) {
          case "title": item.title = parser.nextText(); break;
          case "itunes:subtitle": item.subtitle = parser.nextText(); break;
          case "itunes:author": item.author = parser.nextText(); break;
          case "itunes:image": item.image = parser.getAttributeValue(null, "href"); break;
          case "pubDate": item.date = parser.nextText(); break;
          case "link": item.link = parser.nextText(); break;
          case "enclosure": item.audio = parser.getAttributeValue(null, "url"); break;
        }
      }
    }
    if (feed.items.isEmpty()) throw new IOException("No items");
    return feed;
  }
}
