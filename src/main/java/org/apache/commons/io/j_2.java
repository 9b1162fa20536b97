/*
 * Captures a File and a long timestamp and, when get runs, passes both to FileUtils.k for kind 0
 * or to FileUtils.m for any other kind.
 */
package org.apache.commons.io;

import java.io.File;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.o0_2;

public final class j_2 implements IOSupplier {
  public final int a;
  public final File b;
  public final long c;
  public j_2(File file, long lastModified, int kind) {
    this.a = kind;
    this.b = file;
    this.c = lastModified;
  }

  @Override
  public final Supplier asSupplier() {
    switch (a) {
      case 0: return o0_2.a(this);
      default: return o0_2.a(this);
    }
  }

  @Override
  public final Object get() {
    final int t = a;
    // Both fields are final, so repeated calls to get pass the same File and time, File first.
    final long modifiedTime = this.c;
    final File f = this.b;
    switch (t) {
      case 0: return FileUtils.k(f, modifiedTime);
      default: return FileUtils.m(f, modifiedTime);
    }
  }
}
