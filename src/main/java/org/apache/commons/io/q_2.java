/*
 * Static wrappers around Files.createDirectory and Files.setLastModifiedTime that drop the Path
 * each returns, leaving void methods.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;

public final class q_2 {
  /**
   * Throws IOException if the directory already exists or its parent is missing.
   */
  public static void A(Path path, FileAttribute[] fileAttributeArray) throws IOException {
    Files.createDirectory(path, fileAttributeArray);
  }

  public static void z(Path path, FileTime fileTime) throws IOException {
    Files.setLastModifiedTime(path, fileTime);
  }
}
