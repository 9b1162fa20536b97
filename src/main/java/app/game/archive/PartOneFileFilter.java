/*
 * Accepts files whose name contains ".part1." in any letter case, so Game.PART1.rar matches.
 */
package app.game.archive;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public final class PartOneFileFilter
        implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        // Locale.ROOT keeps lowercasing independent of the device language.
        return name.toLowerCase(Locale.ROOT).contains(".part1.");
    }
}
