/*
 * Binds a fixed target object b and adds each accepted value to it, with kind a choosing the
 * operation: recording a suppressed IOException on an exception, adding a filter to an AND or an
 * OR filter, or adding an observer to a monitor.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;

public final class f_2 implements Consumer {
  public final int a;
  public final Object b;
  public f_2(Object object, int kind) {
    this.a = kind;
    this.b = object;
  }
  @Override
  public final void accept(Object value) {
    switch (a) {
      // Kinds 0 and 1 differ only in how b is cast; kind 0 accepts any Exception as its target.
      case 0: ((Exception) b).addSuppressed((IOException) value); break;
      case 1: ((IOException) b).addSuppressed((IOException) value); break;
      case 2: ((AndFileFilter) b).addFileFilter((IOFileFilter) value); break;
      case 3: ((OrFileFilter) b).addFileFilter((IOFileFilter) value); break;
      // Every kind other than 0 through 3 ends up here.
      default: ((FileAlterationMonitor) b).addObserver((FileAlterationObserver) value);
    }
  }
}
