/*
 * Defers a FileUtils call until get is invoked, passing the stored File, recursion flag and suffix
 * array to FileUtils.f for kind 0 or to FileUtils.c for any other kind.
 */
package org.apache.commons.io;

import java.io.File;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.o0_2;

public final class g_2 implements IOSupplier {
  public final int a;
  public final File b;
  public final boolean c;
  public final String[] d;
  public g_2(File file, boolean recursive, String[] suffixes, int kind) {
    this.a = kind;
    this.b = file;
    this.c = recursive;
    this.d = suffixes;
  }

  @Override
  public final Supplier asSupplier() {
    switch (a) {
      // Each kind passes this instance to o0_2.a in the same way.
      case 0 : return o0_2.a(this);
      default : return o0_2.a(this);
    }
  }

  @Override
  public final Object get() {
    // The fields are final, so every call to get reuses the arguments given to the constructor.
    final int t = a;
    final File f = b;
    final String[] s = d;
    final boolean r = c;
    switch (t) {
      case 0 : return FileUtils.f(f, r, s);
      default : return FileUtils.c(f, r, s);
    }
  }
}
