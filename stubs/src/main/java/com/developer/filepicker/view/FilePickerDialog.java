// Stand-in for the forked FilePicker library (com.developer.filepicker), which no registry serves.
// It lists the folder at properties.offset: a tap on a folder opens it, a tap on a file (or, in
// folder mode, the "select" button) hands the path to the selection listener.
package com.developer.filepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePickerDialog extends Dialog {
    public final DialogProperties properties;
    public DialogSelectionListener listener;
    public File current;
    public final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public FilePickerDialog(Context context, DialogProperties properties, int themeResId) {
        super(context, themeResId);
        this.properties = properties;
        this.current = properties.offset != null && properties.offset.isDirectory() ? properties.offset : properties.root;
    }

    public FilePickerDialog(Context context, DialogProperties properties) {
        this(context, properties, 0);
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        layout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        if (properties.selection_type != DialogConfigs.FILE_SELECT) {
            Button select = new Button(getContext());
            select.setText(android.R.string.ok);
            select.setOnClickListener(v -> select(current));
            layout.addView(select);
        }
        setContentView(layout);
        load();
    }

    /** A folder is opened; a file is chosen. */
    public void open(File file) {
        if (file.isDirectory()) {
            current = file;
            load();
        } else {
            select(file);
        }
    }

    public void select(File file) {
        if (listener != null) {
            listener.onSelectedFilePaths(new String[] {file.getPath()});
        }
        dismiss();
    }

    private void load() {
        entries.clear();
        File[] files = current == null ? null : current.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!properties.show_hidden_files && f.getName().startsWith(".")) continue;
                if (f.isFile() && (properties.selection_type == DialogConfigs.DIR_SELECT || !matches(f.getName()))) continue;
                entries.add(f);
            }
        }
        if (adapter != null) {
            adapter.clear();
            for (File f : entries) adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    private boolean matches(String name) {
        if (properties.extensions == null) return true;
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : properties.extensions) {
            // Callers give "json", ".icp" or a whole name such as "ixlerio.json": each is an ending.
            if (lower.endsWith(ext.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }
}
