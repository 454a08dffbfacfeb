// Stand-in for the Aria downloader's engine: keeps the tasks (saved in the SharedPreferences file "aria"), fetches each
// url into its file with HttpURLConnection on a worker thread (resuming with a Range request), and calls the
// registered objects' @Download.* methods on the main thread.
package com.arialyy.aria.core.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Downloads {
    private static final List<DownloadEntity> tasks = new ArrayList<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static final Map<Class<?>, Map<String, List<Method>>> methods = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService workers = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "aria-download");
        t.setDaemon(true);
        return t;
    });
    private static Context app;
    private static SharedPreferences store;

    /** Loads the saved tasks of the app the context belongs to (a new app, as in each Robolectric test, starts over). */
    static synchronized void open(Context context) {
        if (context.getApplicationContext() == app) return;
        app = context.getApplicationContext();
        for (DownloadEntity e : tasks) e.run++;
        tasks.clear();
        receivers.clear();
        // Tasks are kept here as one JSON list in SharedPreferences. Aria keeps its task records
        // in its own SQLite database instead.
        store = app.getSharedPreferences("aria", Context.MODE_PRIVATE);
        try {
            JSONArray array = new JSONArray(store.getString("tasks", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DownloadEntity e = new DownloadEntity();
                e.id = o.getLong("id");
                e.url = o.optString("url", null);
                e.filePath = o.optString("filePath", null);
                e.str = o.optString("str", null);
                e.state = o.getInt("state");
                e.fileSize = o.getLong("fileSize");
                e.currentProgress = o.getLong("currentProgress");
                e.percent = e.fileSize > 0 ? (int) (e.currentProgress * 100 / e.fileSize) : 0;
                // Transfers do not outlive the process that ran them.
                if (e.state != IEntity.STATE_COMPLETE && e.state != IEntity.STATE_FAIL) e.state = IEntity.STATE_STOP;
                tasks.add(e);
            }
        } catch (Exception ignored) {
            // an unreadable list starts empty
        }
    }

    private static synchronized void save() {
        if (store == null) return;
        JSONArray array = new JSONArray();
        try {
            for (DownloadEntity e : tasks) {
                array.put(new JSONObject().put("id", e.id).put("url", e.url).put("filePath", e.filePath).put("str", e.str)
                        .put("state", e.state).put("fileSize", e.fileSize).put("currentProgress", e.currentProgress));
            }
        } catch (Exception ignored) {
            // JSONObject.put only fails on non-finite numbers
        }
        store.edit().putString("tasks", array.toString()).apply();
    }

    static synchronized void register(Object obj) {
        if (obj != null && !receivers.contains(obj)) receivers.add(obj);
    }

    static synchronized void unRegister(Object obj) {
        receivers.remove(obj);
    }

    /** which: -1 all tasks, 1 the completed ones, 0 the others. */
    static synchronized List<DownloadEntity> list(int which) {
        List<DownloadEntity> out = new ArrayList<>();
        for (DownloadEntity e : tasks) {
            if (which < 0 || (which == 1) == (e.state == IEntity.STATE_COMPLETE)) out.add(e);
        }
        return out;
    }

    private static synchronized DownloadEntity find(long id) {
        for (DownloadEntity e : tasks) if (e.id == id) return e;
        return null;
    }

    static long create(String url, String filePath, String extend) {
        DownloadEntity e = new DownloadEntity();
        synchronized (Downloads.class) {
            for (DownloadEntity t : tasks) e.id = Math.max(e.id, t.id);
            e.id++;
            e.url = url;
            e.filePath = filePath;
            e.str = extend;
            tasks.add(e);
        }
        start(e);
        return e.id;
    }

    static void stop(long id) {
        DownloadEntity e = find(id);
        if (e == null || e.state == IEntity.STATE_COMPLETE || e.state == IEntity.STATE_STOP) return;
        e.run++;
        e.state = IEntity.STATE_STOP;
        e.convertSpeed = null;
        save();
        post("onTaskStop", e);
    }

    static void resume(long id) {
        DownloadEntity e = find(id);
        if (e != null && (e.state == IEntity.STATE_STOP || e.state == IEntity.STATE_FAIL)) start(e);
    }

    static void cancel(long id, boolean removeFile) {
        DownloadEntity e = find(id);
        if (e == null) return;
        e.run++;
        e.state = IEntity.STATE_CANCEL;
        synchronized (Downloads.class) {
            tasks.remove(e);
        }
        if (removeFile && e.filePath != null) new File(e.filePath).delete();
        save();
        post("onTaskCancel", e);
    }

    private static void start(DownloadEntity e) {
        int run = ++e.run;
        e.state = IEntity.STATE_WAIT;
        save();
        workers.execute(() -> fetch(e, run));
    }

    private static void fetch(DownloadEntity e, int run) {
        if (e.run != run) return;
        e.state = IEntity.STATE_PRE;
        post("onPre", e);
        HttpURLConnection conn = null;
        try {
            File file = new File(e.filePath);
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            // a new task (no progress yet) overwrites whatever is at the path
            long have = file.exists() ? Math.min(file.length(), e.currentProgress) : 0;
            conn = (HttpURLConnection) new URL(e.url).openConnection();
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL) have = 0;
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) throw new IOException("HTTP " + code);
            long length = conn.getContentLengthLong();
            e.fileSize = length < 0 ? -1 : have + length;
            e.currentProgress = have;
            if (e.run != run) return;
            e.state = IEntity.STATE_RUNNING;
            post("onTaskStart", e);
            byte[] buf = new byte[16384];
            long mark = System.currentTimeMillis(), markBytes = have;
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(have);
                out.seek(have);
                for (int n; e.run == run && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    e.currentProgress += n;
                    long now = System.currentTimeMillis();
                    if (now - mark >= 1000) {
                        e.percent = e.fileSize > 0 ? (int) (e.currentProgress * 100 / e.fileSize) : 0;
                        e.convertSpeed = speed((e.currentProgress - markBytes) * 1000 / (now - mark));
                        mark = now;
                        markBytes = e.currentProgress;
                        post("onTaskRunning", e);
                    }
                }
            }
            if (e.run != run) return;
            e.fileSize = e.currentProgress;
            e.percent = 100;
            e.convertSpeed = null;
            e.state = IEntity.STATE_COMPLETE;
            save();
            post("onTaskComplete", e);
        } catch (Exception ex) {
            if (e.run != run) return;
            e.state = IEntity.STATE_FAIL;
            e.convertSpeed = null;
            save();
            post("onTaskFail", e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String speed(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) return String.format(Locale.US, "%.2fMB/s", bytesPerSecond / 1048576f);
        if (bytesPerSecond >= 1024) return String.format(Locale.US, "%.2fKB/s", bytesPerSecond / 1024f);
        return bytesPerSecond + "B/s";
    }

    /** Calls, on the main thread, each registered object's methods annotated with @Download.<callback>. */
    private static void post(String callback, DownloadEntity live) {
        DownloadEntity e = live.copy();
        main.post(() -> {
            List<Object> targets;
            synchronized (Downloads.class) {
                targets = new ArrayList<>(receivers);
            }
            for (Object target : targets) {
                Map<String, List<Method>> byName;
                synchronized (Downloads.class) {
                    byName = methods.get(target.getClass());
                    if (byName == null) methods.put(target.getClass(), byName = AnnotatedMethods.find(target.getClass()));
                }
                List<Method> list = byName.get(callback);
                if (list == null) continue;
                for (Method m : list) {
                    try {
                        m.invoke(target, new DownloadTask(e));
                    } catch (ReflectiveOperationException ex) {
                        throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                    }
                }
            }
        });
    }
}
