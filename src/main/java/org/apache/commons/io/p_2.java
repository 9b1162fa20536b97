/*
 * Adapts InputStream.read(byte[], int, int) on the fixed stream b to a three-argument
 * IOTriFunction: it unboxes the offset and length and returns the count read as an Integer, which
 * is -1 at end of stream.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.function.q0_2;

public final class p_2 implements IOTriFunction {
  public final int a;
  public final InputStream b;
  public p_2(InputStream stream, int kind) {
    this.a = kind;
    this.b = stream;
  }

  @Override
  public final IOTriFunction andThen(final IOFunction after) {
    switch (a) {
      case 0 : return q0_2.a(this, after);
      default : return q0_2.a(this, after);
    }
  }

  @Override
  public final Object apply(Object buffer, Object off, Object len) throws IOException {
    final InputStream s = this.b;
    final byte[] bytes = (byte[]) buffer;
    // A null off or len throws NullPointerException on unboxing, before read is reached.
    final int i = ((Integer) off).intValue();
    final int l = ((Integer) len).intValue();
    switch (a) {
      // Both kinds read identically. Reading with offset 0 and length 8 from a stream holding 3
      // bytes returns at most 3 and fills only bytes[0..2].
      case 0 : return Integer.valueOf(s.read(bytes, i, l));
      default : return Integer.valueOf(s.read(bytes, i, l));
    }
  }
}
