/*
 * Stores a source and a destination File and, when get is called, passes them in that order to
 * FileUtils.l for kind 0 or to FileUtils.a for any other kind.
 */
package org.apache.commons.io;

import java.io.File;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.o0_2;

public final class h_2 implements IOSupplier {
  public final int a;
  public final File b;
  public final File c;
  public h_2(File source, File destination, int kind) {
    this.a = kind;
    this.b = source;
    this.c = destination;
  }

  @Override
  public final Supplier asSupplier() {
    switch (a) {
      case 0 : return o0_2.a(this);
      default : return o0_2.a(this);
    }
  }

  @Override
  public final Object get() {
    final int t = a;
    // c holds the destination and b the source, matching the constructor parameters, and both
    // methods receive source first.
    final File d = c;
    final File s = b;
    switch (t) {
      case 0 : return FileUtils.l(s, d);
      default : return FileUtils.a(s, d);
    }
  }
}
