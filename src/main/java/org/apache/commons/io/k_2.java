/*
 * Defers opening a URL: each get calls openStream on the stored URL and returns a new InputStream,
 * which the caller must close.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.net.URL;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.o0_2;

public final class k_2 implements IOSupplier {
  public final int a;
  public final URL b;
  public k_2(URL url, int kind) {
    this.a = kind;
    this.b = url;
  }

  @Override
  public final Supplier asSupplier() {
    switch (a) {
      case 0 : return o0_2.a(this);
      case 1 : return o0_2.a(this);
      case 2 : return o0_2.a(this);
      default : return o0_2.a(this);
    }
  }

  @Override
  public final Object get() throws IOException {
    // All four kinds call openStream identically, so the kind does not affect the result. A null
    // URL throws NullPointerException here rather than at construction.
    switch (a) {
      case 0 : return b.openStream();
      case 1 : return b.openStream();
      case 2 : return b.openStream();
      default : return b.openStream();
    }
  }
}
