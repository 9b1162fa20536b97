/*
 * Predicate that checks values against a fixed String b, with the check chosen by kind: 0 is exact
 * case-sensitive equality, 1 uses IOCase.a, 2 uses FileSystemProviders.a, and any other kind uses
 * WildcardFilter.a, each called with b first.
 */
package org.apache.commons.io;

import java.nio.file.spi.FileSystemProvider;
import java.util.function.Predicate;

import org.apache.commons.io.file.spi.FileSystemProviders;
import org.apache.commons.io.filefilter.WildcardFilter;

public final class n_2 implements Predicate {
  public final int a;
  public final String b;
  public n_2(String target, int kind) {
    this.a = kind;
    this.b = target;
  }

  @Override
  public final boolean test(Object t) {
    final String target_ = this.b;
    switch (a) {
      // A null t gives false. A null b throws NullPointerException in this case.
      case 0: return target_.equals((String) t);
      case 1: return IOCase.a(target_, (IOCase) t);
      case 2: return FileSystemProviders.a(target_, (FileSystemProvider) t);
      default: return WildcardFilter.a(target_, (String) t);
    }
  }
}
