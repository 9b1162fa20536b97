/*
 * Adapts a set of one-argument IO actions to IOConsumer, with the int field a choosing which one
 * accept runs: deleting a File or Path, closing a Closeable or Writer, flushing a Writer, calling
 * an ObservableInputStream.Observer callback, or passing a ThresholdingOutputStream to IOUtils.b.
 * Each case casts value to the type its action needs, so an object of the wrong type for the
 * chosen kind throws ClassCastException before anything runs. andThen and asConsumer hand this
 * instance to s_2 helpers in the same way for every kind.
 */
package org.apache.commons.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.s_2;
import org.apache.commons.io.input.ObservableInputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;

public final class d_2 implements IOConsumer {
  /**
   * Fixed at construction, so one instance always performs the same action.
   */
  public final int a;
  public d_2(int t) {
    a = t;
  }

  @Override
  public final void accept(Object value) throws IOException {
    // Values 0 through 7 each select one action; any other value, including negatives, falls to
    // the default, which flushes a Writer.
    switch (a) {
      case 0: FileUtils.forceDelete((File)value); break;
      case 1: FileUtils.forceDeleteOnExit((File)value); break;
      case 2: IOUtils.b((ThresholdingOutputStream)value); break;
      case 3: IOUtils.close((Closeable)value); break;
      case 4: Files.delete((Path)value); break;
      // Kinds 5 and 6 cast to the same Observer type but invoke different callbacks.
      case 5: ((ObservableInputStream.Observer) value).closed(); break;
      case 6: ((ObservableInputStream.Observer) value).finished(); break;
      case 7: ((Writer)value).close(); break;
      default: ((Writer)value).flush(); break;
    }
  }
    
  @Override
  public final IOConsumer andThen(final IOConsumer after) {
    // Every case makes the same call, so the kind does not change the result and a new kind needs
    // no case here.
    switch (a) {
      case 0: return s_2.a(this, after);
      case 1: return s_2.a(this, after);
      case 2: return s_2.a(this, after);
      case 3: return s_2.a(this, after);
      case 4: return s_2.a(this, after);
      case 5: return s_2.a(this, after);
      case 6: return s_2.a(this, after);
      case 7: return s_2.a(this, after);
      default: return s_2.a(this, after);
    }
  }

  @Override
  public final Consumer asConsumer() {
    switch (a) {
      case 0 : return s_2.b(this);
      case 1 : return s_2.b(this);
      case 2 : return s_2.b(this);
      case 3 : return s_2.b(this);
      case 4 : return s_2.b(this);
      case 5 : return s_2.b(this);
      case 6 : return s_2.b(this);
      case 7 : return s_2.b(this);
      default : return s_2.b(this);
    }
  }
}
