/*
 * Adapts a pair of file filters to an IOFunction over File. apply casts its argument to File and
 * passes the left filter b, the right filter c and the file, in that order, to FileUtils.i for
 * kind 0 or to FileUtils.s for any other kind. Every composition and conversion method passes this
 * instance to a w_2 helper that is the same for every kind, so only apply depends on a.
 */
package org.apache.commons.io;

import java.io.File;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.w_2;

public final class m_2 implements IOFunction {
  public final int a;
  public final IOFileFilter b;
  public final IOFileFilter c;
  public m_2(IOFileFilter leftFilter, IOFileFilter rightFilter, int kind) {
    this.a = kind;
    this.b = leftFilter;
    this.c = rightFilter;
    }

  /**
   * A plain Consumer is chained through w_2.a, and the IOConsumer overload below uses w_2.b.
   */
  @Override
  public final IOConsumer andThen(final Consumer after) {
    switch (a) {
      case 0 : return w_2.a(this, after);
      default : return w_2.a(this, after);
    }
  }

  @Override
  public final IOConsumer andThen(final IOConsumer after) {
    switch (a) {
      case 0 : return w_2.b(this, after);
      default : return w_2.b(this, after);
    }
  }

  @Override
  public final IOFunction andThen(final Function after) {
    switch (a) {
      case 0 : return w_2.c(this, after);
      default : return w_2.c(this, after);
    }
  }

  /**
   * Chains an IOFunction through w_2.d, alongside the Function overload that uses w_2.c.
   */
  @Override
  public final IOFunction andThen_2(final IOFunction after) {
    switch (a) {
      case 0 : return w_2.d(this, after);
      default : return w_2.d(this, after);
    }
  }

  @Override
  public final Object apply(Object t) {
    // A non-File argument throws ClassCastException before either filter is used. A null argument
    // casts without error and is passed on as null.
    final File file = (File) t;
    final int t_ = a;
    final IOFileFilter l = b;
    final IOFileFilter r = c;
    switch (t_) {
      case 0 : return FileUtils.i(l, r, file);
      default : return FileUtils.s(l, r, file);
    }
  }

  @Override
  public final Function asFunction() {
    switch (a) {
      case 0 : return w_2.e(this);
      default : return w_2.e(this);
    }
  }

  /**
   * A plain Function goes to w_2.f, and the IOFunction overload below goes to w_2.g.
   */
  @Override
  public final IOFunction compose(final Function before) {
    switch (a) {
      case 0 : return w_2.f(this, before);
      default : return w_2.f(this, before);
    }
  }

  @Override
  public final IOFunction compose(final IOFunction before) {
    switch (a) {
      case 0 : return w_2.g(this, before);
      default : return w_2.g(this, before);
    }
  }

  /**
   * Composing with a supplier yields an IOSupplier: a plain Supplier goes to w_2.h and an
   * IOSupplier to w_2.i.
   */
  @Override
  public final IOSupplier compose(Supplier before) {
    switch (a) {
      case 0 : return w_2.h(this, before);
      default : return w_2.h(this, before);
    }
  }

  @Override
  public final IOSupplier compose(IOSupplier before) {
    switch (a) {
      case 0 : return w_2.i(this, before);
      default : return w_2.i(this, before);
    }
  }
}
