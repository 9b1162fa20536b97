package com.ixlerio.app.core;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/**
 *  <br>Package: com.ixlerio.app.core
 */
public final class FileAndOptionsUtils {

	/**
	 * Clears {@code BitmapFactory.Options#outColorSpace}
	 * @param opt BitmapFactory.Options
	 *
	 */
	public static void clearOutColorSpace(final BitmapFactory.Options opt) {
		// The BitmapFactory ColorSpace fields exist from API 26 onward, so callers need that level
		// before using the color-space helpers.
		opt.outColorSpace = null;
	}

	/**
	 * Clears {@code BitmapFactory.Options#outConfig}
	 * @param opt BitmapFactory.Options
	 *
	 */
	public static void clearOutConfig(final BitmapFactory.Options opt) {
		opt.outConfig = null;
	}

	/**
	 * Clears {@code BitmapFactory.Options#inPreferredColorSpace}
	 * @param opt BitmapFactory.Options
	 *
	 */
	public static void clearPreferredColorSpace(final BitmapFactory.Options opt) {
		opt.inPreferredColorSpace = null;
	}

	/**
	 * Sets {@code BitmapFactory.Options#inPreferredColorSpace}
	 * @param opt BitmapFactory.Options
	 * @param colorSpace preferred color space
	 *
	 */
	public static void setPreferredColorSpace(final BitmapFactory.Options opt, final ColorSpace colorSpace) {
		// Passing null here has the same effect as clearPreferredColorSpace.
		opt.inPreferredColorSpace = colorSpace;
	}

	/**
	 * Deletes a file if it exists.
	 * @param file file to be deleted
	 * @throws IOException If an I/O error occurs.
	 * @see Files#deleteIfExists(Path)
	 */
	public static void deleteFileIfExists(final Path file) throws IOException {
		// An absent file is not an error. The boolean returned by Files.deleteIfExists is
		// discarded, so callers cannot tell whether anything was removed.
		Files.deleteIfExists(file);
	}

	/**
	 * Symbolic links are not followed, since no visit options are passed. An IOException thrown by
	 * the visitor stops the walk and propagates.
	 */
	public static void walkFileTree(final Path startingDir, final FileVisitor<? super Path> visitor)
	throws IOException {
		Files.walkFileTree(startingDir, visitor);
	}

	/**
	 * @throws IOException If an I/O error occurs.
	 * @see Files#createDirectories(Path, FileAttribute[])
	 */
	public static void createDirectories(final Path androidDataDirectory, final FileAttribute<?>[] attrs)
	throws IOException {
		// Missing parents are created too. An existing directory is accepted, but an existing
		// non-directory at the path throws.
		Files.createDirectories(androidDataDirectory, attrs);
	}
}
