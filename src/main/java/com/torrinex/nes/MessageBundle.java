/*
 * Lazily creates one shared bundle from a messages_<locale>.properties resource. The resource is
 * da-DK when Danish is forced or the phone locale starts with "da-", en-US otherwise, and the
 * Danish file is the fallback when the chosen one is absent. Lines are parsed by hand into a
 * key/value table. Keys that are missing or map to an empty text come back as "!!key!!".
 */
package com.torrinex.nes;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * This class loads the message translations for the phone's locale, and issues the messages by
 * their keys.
 */
public final class MessageBundle {
  /**
   * Shared by both getters; whichever runs first decides the loaded language.
   */
  private static MessageBundle instance = null;
  private Hashtable messages;
  private boolean forceDanish = false;
  
  public static MessageBundle getInstance() {
    if (instance == null) {
      instance = new MessageBundle();
      instance.loadBundle();
    }
    return instance;
  }
  
  /**
   * onlyDanish counts only on the very first call; once an instance exists the flag is ignored.
   */
  public static MessageBundle getInstanceForLocale(final Boolean onlyDanish) {
    if (instance == null) {
      instance = new MessageBundle();
      if (Boolean.TRUE.equals(onlyDanish)) {
        instance.forceDanish = true;
      }
      instance.loadBundle();
    }
    return instance;
  }
  
  /** Issues the message for the specified symbol. */
  public final String getMessage(final String key) {
    // look for message in table
    final String message = (String) messages.get(key);
    
    // For example, an absent key "foo" returns "!!foo!!", so gaps show up on screen.
    if ((message == null) || (message.length() <= 0)) {
      // fail safe: use key
      return "!!" + key + "!!";
    }
    return message;
  }
  
  private void loadBundle() {
    // attempt to find properties file matching phone locale
    System.out.println("Initializing resource bundle");
    
    final String locale = System.getProperty("microedition.locale");
    System.out.println("Locale found: " + locale);

    String localeSuffix;
    if (forceDanish) {
      localeSuffix = "da-DK";
    }
    else {
      // Example: "fr-FR" or a null locale both end up with en-US.
      if (locale != null && locale.startsWith("da-")) localeSuffix = "da-DK";
      else if (locale != null && locale.startsWith("en-")) localeSuffix = "en-US";
      else localeSuffix = "en-US";
    }
    
    InputStream ins = this.getClass().getResourceAsStream("/messages_" + localeSuffix + ".properties");
    
    // not found: try to load Danish
    if (ins == null) {
      System.out.println("Properties file not found! Trying to load Danish");
      ins = this.getClass().getResourceAsStream("/messages_da-DK.properties");
    }
    
    if (ins == null) {
      // failed to load any bundle
      return;
    }
    
    try {
      final Reader reader = new InputStreamReader(ins, "UTF-8");
      messages = new Hashtable();
      
      int runCode;
      StringBuffer key = new StringBuffer();
      StringBuffer value = new StringBuffer();
      // The entry is stored before the -1 test, so a last line without a trailing newline is still
      // kept.
      do {
        runCode = this.readEntry(key, value, reader);
        
        // Blank lines give an empty key and are skipped; trimming also strips a '\r' left by CRLF
        // line ends.
        if (key.toString().trim().length() > 0) {
          messages.put(key.toString().trim(), value.toString().trim());
        }

        key = new StringBuffer();
        value = new StringBuffer();
      } 
      while (runCode != -1);
      
      System.out.println("Found message translations: " + messages.size());
      reader.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }
  
  /**
   * Reads one line into key and value, split at the first '='; any later '=' goes into the value.
   * A line without '=' puts the whole line in key and leaves value empty. There is no special
   * handling for comment lines. Returns '\n' after a line, or -1 at end of stream or on
   * IOException.
   */
  private static int readEntry(final StringBuffer key, final StringBuffer value, final Reader reader) {
    try {
      char r;
      boolean hasMark = false;
      while (true) {
        r = (char) reader.read();
        if (r == '\uFFFF') {
          return -1;
        }
        else if (r == '\n') {
          return r;
        }
        else {
          if (r == '=') {
            hasMark = true;
            break;
          }
          else {
            key.append(r);
          }
        }
      }
      
      if (hasMark) {
        while (true) {
          r = (char) reader.read();
          if (r == '\uFFFF') {
            return -1;
          }
          else if (r == '\n') {
            break;
          }
          else {
            value.append(r);
          }
        }
      }
      
      return r;
    }
    catch (final IOException e) {
      return -1;
    }
  }
}
