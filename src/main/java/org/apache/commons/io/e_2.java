/*
 * Adapts many two-argument java.nio.file.Files operations, plus one FileUtils helper, to
 * IOBiFunction, with the operation chosen by the int field a fixed at construction. apply casts
 * both arguments to the types the chosen method takes and returns its result as Object, so
 * primitive results come back boxed: the long from copy becomes a Long and the boolean from
 * isSameFile a Boolean. IOExceptions thrown by the underlying call pass straight out of apply.
 * andThen and asBiFunction pass this instance to k_2 helpers in the function package in the same
 * way for every kind.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.UserPrincipal;
import java.util.Set;
import java.util.function.BiFunction;

import org.apache.commons.io.function.IOBiFunction;
import org.apache.commons.io.function.IOFunction;

public final class e_2 implements IOBiFunction {

  /**
   * Kinds 0 through 23 each have their own case in apply; any other value runs
   * getPosixFilePermissions.
   */
  public final int a;

  public e_2(int kind) {
    this.a = kind;
  }

  @Override
  public final IOBiFunction andThen(final IOFunction after) {
    // Every case delegates identically, so the kind has no effect here and new kinds are covered
    // by the default.
    switch (a) {
      case 0: return org.apache.commons.io.function.k_2.a(this, after);
      case 1: return org.apache.commons.io.function.k_2.a(this, after);
      case 2: return org.apache.commons.io.function.k_2.a(this, after);
      case 3: return org.apache.commons.io.function.k_2.a(this, after);
      case 4: return org.apache.commons.io.function.k_2.a(this, after);
      case 5: return org.apache.commons.io.function.k_2.a(this, after);
      case 6: return org.apache.commons.io.function.k_2.a(this, after);
      case 7: return org.apache.commons.io.function.k_2.a(this, after);
      case 8: return org.apache.commons.io.function.k_2.a(this, after);
      case 9: return org.apache.commons.io.function.k_2.a(this, after);
      case 10: return org.apache.commons.io.function.k_2.a(this, after);
      case 11: return org.apache.commons.io.function.k_2.a(this, after);
      case 12: return org.apache.commons.io.function.k_2.a(this, after);
      case 13: return org.apache.commons.io.function.k_2.a(this, after);
      case 14: return org.apache.commons.io.function.k_2.a(this, after);
      case 15: return org.apache.commons.io.function.k_2.a(this, after);
      case 16: return org.apache.commons.io.function.k_2.a(this, after);
      case 17: return org.apache.commons.io.function.k_2.a(this, after);
      case 18: return org.apache.commons.io.function.k_2.a(this, after);
      case 19: return org.apache.commons.io.function.k_2.a(this, after);
      case 20: return org.apache.commons.io.function.k_2.a(this, after);
      case 21: return org.apache.commons.io.function.k_2.a(this, after);
      case 22: return org.apache.commons.io.function.k_2.a(this, after);
      case 23: return org.apache.commons.io.function.k_2.a(this, after);
      default: return org.apache.commons.io.function.k_2.a(this, after);
    }
  }

  /**
   * first is cast to Path in every kind except 3, where it is the String prefix for
   * createTempDirectory. The type expected for second varies by kind, and a mismatch throws
   * ClassCastException before any file system call is made.
   */
  @Override
  public final Object apply(Object first, Object second) throws IOException {
    switch (a) {
      // Kind 0 is the only case whose second argument is an IOException rather than an option
      // array or a value.
      case 0: return FileUtils.n((Path)first, (IOException)second);
      // Varargs parameters such as LinkOption... receive the array directly, so callers pass an
      // array, which may be empty, rather than separate options.
      case 1: return Files.getLastModifiedTime((Path)first, (LinkOption[])second);
      // createDirectory throws if the directory already exists or its parent does not, unlike
      // createDirectories in kind 22, which also creates missing parents.
      case 2: return Files.createDirectory((Path)first, (FileAttribute[])second);
      case 3: return Files.createTempDirectory((String)first, (FileAttribute[])second);
      case 4: return Files.createLink((Path)first, (Path)second);
      case 5: return Files.setPosixFilePermissions((Path)first, (Set)second);
      case 6: return Files.setOwner((Path)first, (UserPrincipal)second);
      case 7: return Files.setLastModifiedTime((Path)first, (FileTime)second);
      case 8: return Files.newBufferedWriter((Path)first, (OpenOption[])second);
      case 9: return Files.newBufferedReader((Path)first, (Charset)second);
      // Kind 10 filters entries with a DirectoryStream.Filter, while kind 18 matches a glob
      // String. Both return a DirectoryStream that the caller must close.
      case 10: return Files.newDirectoryStream((Path)first, (DirectoryStream.Filter)second);
      case 11: return Files.getOwner((Path)first, (LinkOption[])second);
      case 12: return Files.walkFileTree((Path)first, (FileVisitor)second);
      // walk returns a lazily populated Stream that holds directories open until the caller closes
      // it. The same applies to the Stream from lines in kind 15.
      case 13: return Files.walk((Path)first, (FileVisitOption[])second);
      // Returns the number of bytes copied as a Long. The OutputStream is left open.
      case 14: return Files.copy((Path)first, (OutputStream)second);
      // Lines are read lazily here, whereas kind 20 reads the whole file into a List at once.
      case 15: return Files.lines((Path)first, (Charset)second);
      case 16: return Files.createFile((Path)first, (FileAttribute[])second);
      case 17: return Files.newInputStream((Path)first, (OpenOption[])second);
      case 18: return Files.newDirectoryStream((Path)first, (String)second); // globbing
      // Returns a Boolean; isSameFile answers true for two equal paths without checking the file
      // system.
      case 19: return Files.isSameFile((Path)first, (Path)second);
      case 20: return Files.readAllLines((Path)first, (Charset)second);
      // With an empty option array the stream is opened with CREATE, TRUNCATE_EXISTING and WRITE,
      // so an existing file is cut to zero length.
      case 21: return Files.newOutputStream((Path)first, (OpenOption[])second);
      case 22: return Files.createDirectories((Path)first, (FileAttribute[])second);
      case 23: return Files.newByteChannel((Path)first, (OpenOption[])second);
      default: return Files.getPosixFilePermissions((Path)first, (LinkOption[])second);
    }
  }

  @Override
  public final BiFunction asBiFunction() {
    // Same uniform delegation as andThen, so the kind makes no difference.
    switch (a){
      case 0 : return org.apache.commons.io.function.k_2.b(this);
      case 1 : return org.apache.commons.io.function.k_2.b(this);
      case 2 : return org.apache.commons.io.function.k_2.b(this);
      case 3 : return org.apache.commons.io.function.k_2.b(this);
      case 4 : return org.apache.commons.io.function.k_2.b(this);
      case 5 : return org.apache.commons.io.function.k_2.b(this);
      case 6 : return org.apache.commons.io.function.k_2.b(this);
      case 7 : return org.apache.commons.io.function.k_2.b(this);
      case 8 : return org.apache.commons.io.function.k_2.b(this);
      case 9 : return org.apache.commons.io.function.k_2.b(this);
      case 10 : return org.apache.commons.io.function.k_2.b(this);
      case 11 : return org.apache.commons.io.function.k_2.b(this);
      case 12 : return org.apache.commons.io.function.k_2.b(this);
      case 13 : return org.apache.commons.io.function.k_2.b(this);
      case 14 : return org.apache.commons.io.function.k_2.b(this);
      case 15 : return org.apache.commons.io.function.k_2.b(this);
      case 16 : return org.apache.commons.io.function.k_2.b(this);
      case 17 : return org.apache.commons.io.function.k_2.b(this);
      case 18 : return org.apache.commons.io.function.k_2.b(this);
      case 19 : return org.apache.commons.io.function.k_2.b(this);
      case 20 : return org.apache.commons.io.function.k_2.b(this);
      case 21 : return org.apache.commons.io.function.k_2.b(this);
      case 22 : return org.apache.commons.io.function.k_2.b(this);
      case 23 : return org.apache.commons.io.function.k_2.b(this);
      default : return org.apache.commons.io.function.k_2.b(this);
    }
  }
}
