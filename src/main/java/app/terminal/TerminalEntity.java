/*
 * Holds one terminal line, either a plain message or a WebView ConsoleMessage, plus a repeat
 * count. toJson renders it, tagging the kind by type, while equals and hashCode compare console
 * lines by their ConsoleMessage fields and other lines by type and message, leaving count out.
 */
package app.terminal;

import app.util.MiscUtils;

import android.webkit.ConsoleMessage;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("NonAtomicOperationOnVolatileField")
public final class TerminalEntity {

  /* 0: javascript, 1: console, 2: received */
  public int type;
  public String message;
  public ConsoleMessage consoleMessage;
  /**
   * Starts at 1 and takes no part in equality, so equal entries can differ in count.
   */
  public int count = 1;

  public TerminalEntity() {}

  /**
   * Type 0, the javascript kind; consoleMessage stays null.
   */
  public TerminalEntity(String message) {
    this.type = 0;
    this.message = message;
  }

  /**
   * Type 1, the console kind; message stays null, and since JSONObject.put with a null value
   * removes the key, toJson then omits message.
   */
  public TerminalEntity(ConsoleMessage consoleMessage) {
    this.type = 1;
    this.consoleMessage = consoleMessage;
  }

  public TerminalEntity(int type, String message) {
    this.type = type;
    this.message = message;
  }

  public final String toJson(boolean pretty) {
    String typeString;

    String msg = this.message;
    ConsoleMessage console = this.consoleMessage;

    // Any type other than 0, 1 or 2 is labelled unknown; type 5, for example, gives
    // "type":"unknown".
    switch (type) {
      case 0:
        typeString = "javascript";
        break;
      case 1:
        typeString = "console";
        break;
      case 2:
        typeString = "received";
        break;
      default:
        typeString = "unknown";
        break;
    }

    try {
      JSONObject object = new JSONObject();
      object.put("count", count);
      object.put("type", typeString);
      object.put("message", msg);
      // The nested console object is added only when a ConsoleMessage is present.
      if (console != null) {
        JSONObject consoleObj = new JSONObject();
        consoleObj.put("level", console.messageLevel());
        consoleObj.put("file", console.sourceId());
        consoleObj.put("line", console.lineNumber());
        consoleObj.put("message", console.message());
        object.put("console", consoleObj);
      }
      if (pretty) {
        // org.json escapes / as \/, so a file such as a\/b.js is turned back into a/b.js;
        // toString(4) indents nested keys by four spaces.
        return object.toString(4).replace("\\/", "/");
      } else {
        return object.toString().replace("\\/", "/");
      }
    } catch (JSONException e) {
      return "{\"count\":"
          + count
          + ", "
          + "\"type\":\""
          + typeString
          + "\", "
          + "\"message\":\""
          + msg
          + "\", "
          + "\"console\":{"
          + "\"level\":\""
          + console.messageLevel()
          + "\", "
          + "\"file\":\""
          + console.sourceId()
          + "\", "
          + "\"line\":"
          + console.lineNumber()
          + ", "
          + "\"message\":\""
          + console.message()
          + "\""
          + "}"
          + "}";
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    TerminalEntity that = (TerminalEntity) obj;
    // The branch follows this entry's type; a console entry equals only another type 1 entry with
    // the same line number, level, source and text.
    if (type == 1) { // console
      ConsoleMessage thisConsole = this.consoleMessage;
      ConsoleMessage thatConsole = that.consoleMessage;
      return type == that.type
          && thisConsole.lineNumber() == thatConsole.lineNumber()
          && thisConsole.messageLevel() == thatConsole.messageLevel()
          && Objects.equals(thisConsole.sourceId(), thatConsole.sourceId())
          && Objects.equals(thisConsole.message(), thatConsole.message());
    } else {
      // Two type 0 entries with message "x" and counts 1 and 4 compare equal here.
      return type == that.type && Objects.equals(message, that.message);
    }
  }

  @Override
  public final int hashCode() {
    // Mirrors equals so equal entries hash alike; a type 1 entry without a ConsoleMessage falls
    // back to type and message.
    if (type == 1 && consoleMessage != null) { //console
      return Objects.hash(
          type,
          consoleMessage.lineNumber(),
          consoleMessage.messageLevel(),
          consoleMessage.sourceId(),
          consoleMessage.message());
    }
    return Objects.hash(type, message);
  }

  @Override
  public final String toString() {
    return MiscUtils.appendIntChar(
        new StringBuilder("TerminalEntity{type=")
            .append(type)
            .append(", message='")
            .append(message)
            .append("', consoleMessage=")
            .append(consoleMessage)
            .append(", count="),
        count,
        '}');
  }
}
