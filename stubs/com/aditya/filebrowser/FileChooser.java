// Stand-in for the BrowseMyFiles library (com.aditya.filebrowser): FileChooser, a storage walker that returns the picked files.
package com.aditya.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the current folder, folders first. A tap on a folder opens it, a tap on a file picks or
 * unpicks it (several files, from any folders: the app only asks for SELECTION_MODE 1, multiple).
 * Back goes up a folder, and from the storage root cancels. The button returns the picks as file
 * Uris in SELECTED_ITEMS with RESULT_OK.
 */
public class FileChooser extends Activity {
    private final File root = Environment.getExternalStorageDirectory();
    private final ArrayList<File> picked = new ArrayList<>();
    private File current;
    private TextView pathText;
    private Button selectButton;
    private ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathText = new TextView(this);
        pathText.setPadding(24, 24, 24, 24);
        layout.addView(pathText);

        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                File file = getItem(position);
                row.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
                row.setBackgroundColor(picked.contains(file) ? Color.LTGRAY : Color.TRANSPARENT);
                return row;
            }
        };
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = adapter.getItem(position);
                if (file.isDirectory()) {
                    open(file);
                } else {
                    if (!picked.remove(file)) {
                        picked.add(file);
                    }
                    adapter.notifyDataSetChanged();
                    showCount();
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        selectButton = new Button(this);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (File file : picked) {
                    uris.add(Uri.fromFile(file));
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_ITEMS", uris));
                finish();
            }
        });
        layout.addView(selectButton);
        setContentView(layout);
        showCount();
        // This stub reads no extras from the launching intent and always starts at the storage
        // root. Unlike the library, which takes INITIAL_DIRECTORY and SELECTION_MODE from its
        // extras, a starting folder or single-selection request has no effect here.
        open(root);
    }

    private void open(File folder) {
        current = folder;
        pathText.setText(folder.getAbsolutePath());
        File[] files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        adapter.clear();
        adapter.addAll(files);
    }

    private void showCount() {
        selectButton.setText("Select (" + picked.size() + ")");
    }

    @Override
    public void onBackPressed() {
        if (current.equals(root) || current.getParentFile() == null) {
            super.onBackPressed();
        } else {
            open(current.getParentFile());
        }
    }
}
