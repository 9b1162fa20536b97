/*
 * Captures a File and an Instant and, when get runs, passes them to FileUtils.j for kind 0 or to
 * FileUtils.e for any other kind.
 */
package org.apache.commons.io;

import java.io.File;
import java.time.Instant;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.o0_2;

public final class l_2 implements IOSupplier {
    public final int a;
    public final File b;
    public final Instant c;
    public l_2(File file, Instant instant, int kind) {
      this.a = kind;
      this.b = file;
      this.c = instant;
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
      // The values are read from the final fields before the switch, so every call uses the File
      // and Instant given to the constructor.
      final Instant i = this.c;
      final File f = this.b;
      switch (t) {
        case 0 : return FileUtils.j(f, i);
        default : return FileUtils.e(f, i);
      }
    }
  }
