/*
 * Maps an int to an object by kind: 0 uses FileUtils.o, 1 uses CompositeFileComparator.c, and any
 * other kind uses FileAlterationObserver.g, each given the int unchanged.
 */
package org.apache.commons.io;

import java.util.function.IntFunction;

import org.apache.commons.io.comparator.CompositeFileComparator;
import org.apache.commons.io.monitor.FileAlterationObserver;

public final class i_2 implements IntFunction {
  public final int a;
  public i_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object apply(final int value) {
    switch (a) {
      case 0: return FileUtils.o(value);
      case 1: return CompositeFileComparator.c(value);
      default: return FileAlterationObserver.g(value);
    }
  }
}
