// Part of the Fetch2 stand-in (the library is not served by the registry): the list as a JSON file.
package com.tonyodev.fetch2.engine;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stores the list in one JSON file, replaced whole on each save (written aside, then renamed). */
public class JsonDownloadStore implements DownloadStore {
    private static final Type LIST_TYPE = new TypeToken<List<DownloadInfo>>() { }.getType();

    private final File file;
    private final Gson gson = new Gson();

    public JsonDownloadStore(File file) {
        this.file = file;
    }

    @Override
    public synchronized List<DownloadInfo> load() {
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<DownloadInfo> list = gson.fromJson(reader, LIST_TYPE);
            return list != null ? list : new ArrayList<>();
        } catch (IOException | JsonParseException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public synchronized void save(List<DownloadInfo> downloads) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            gson.toJson(downloads, LIST_TYPE, writer);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            file.delete();
            temp.renameTo(file);
        }
    }
}
