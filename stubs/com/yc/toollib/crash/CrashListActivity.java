/*
 * Stand-in for YCAndroidTool's crash list screen, not served: lists the crash log files in the
 * app's files folder "crashLogs", newest first, and shows a log's text when one is tapped.
 */
package com.yc.toollib.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrashListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = new File(getFilesDir(), "crashLogs").listFiles();
        List<File> logs = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        logs.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File log : logs) {
            names.add(log.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String text;
            try {
                text = new String(Files.readAllBytes(logs.get(position).toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                text = e.toString();
            }
            new AlertDialog.Builder(this).setTitle(names.get(position)).setMessage(text).show();
        });
        setContentView(list);
    }
}
