// Stand-in for the forked FilePicker library (com.developer.filepicker), which no registry serves.
package com.developer.filepicker.model;

import java.io.File;

public class DialogProperties {
    public int selection_mode = DialogConfigs.SINGLE_MODE;
    public int selection_type = DialogConfigs.FILE_SELECT;
    public File root = new File(DialogConfigs.DEFAULT_DIR);
    public File error_dir = new File(DialogConfigs.DEFAULT_DIR);
    public File offset = new File(DialogConfigs.DEFAULT_DIR);
    public String[] extensions;
    public boolean show_hidden_files;
    /** The fork's list of name prefixes the picker hides. */
    public String[] invalid;
}
