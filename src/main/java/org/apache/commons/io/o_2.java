/*
 * Consumer that quietly closes a Closeable for kinds 0 and 1 and, for any other kind, runs
 * checkAndNotify on a FileAlterationObserver.
 */
package org.apache.commons.io;

import java.io.Closeable;
import java.util.function.Consumer;

import org.apache.commons.io.monitor.FileAlterationObserver;

public final class o_2 implements Consumer {
  public final int a;
  public o_2(int kind) {
    this.a = kind;
  }

  @Override
  public final void accept(final Object t) {
    switch (a) {
      // Kinds 0 and 1 behave identically.
      case 0: IOUtils.closeQuietly((Closeable)t); break;
      case 1: IOUtils.closeQuietly((Closeable)t); break; 
      default: ((FileAlterationObserver) t).checkAndNotify();
    }
  }
}
