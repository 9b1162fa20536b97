// Stand-in for the forked FilePicker library (com.developer.filepicker), which no registry serves.
package com.developer.filepicker.controller;

public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
