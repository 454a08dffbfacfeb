// Part of the Aria downloader stand-in: finds the methods annotated with com.arialyy.annotations.Download.*. Those
// annotations are kept in the class file only (not visible to reflection), so the class file itself is read.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.task.DownloadTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Download callbacks are found here by reading the class file of each registered object when the
 * program runs. Aria instead has its annotation processor generate a listener proxy for each class
 * at build time.
 */
final class AnnotatedMethods {
    private static final String PREFIX = "Lcom/arialyy/annotations/Download$";

    /** Callback name (e.g. "onTaskRunning") to the methods of cls and its app superclasses that take a DownloadTask. */
    static Map<String, List<Method>> find(Class<?> cls) {
        Map<String, List<Method>> out = new HashMap<>();
        for (Class<?> c = cls; c != null && !c.getName().startsWith("android") && !c.getName().startsWith("java"); c = c.getSuperclass()) {
            try {
                for (Map.Entry<String, List<String>> m : read(c).entrySet()) {
                    Method method = c.getDeclaredMethod(m.getKey(), DownloadTask.class);
                    method.setAccessible(true);
                    for (String name : m.getValue()) {
                        List<Method> list = out.get(name);
                        if (list == null) out.put(name, list = new ArrayList<>());
                        list.add(method);
                    }
                }
            } catch (IOException | NoSuchMethodException ignored) {
                // no readable class file, or an annotated method without a DownloadTask parameter
            }
        }
        return out;
    }

    /** Method name to the Download annotations on it, from the class file's method attributes. */
    private static Map<String, List<String>> read(Class<?> c) throws IOException {
        Map<String, List<String>> out = new HashMap<>();
        ClassLoader loader = c.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(c.getName().replace('.', '/') + ".class");
        if (in == null) return out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream s = in) {
            for (int n; (n = s.read(buf)) != -1; ) bytes.write(buf, 0, n);
        }
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        d.skipBytes(8);
        String[] utf = new String[d.readUnsignedShort()];
        for (int i = 1; i < utf.length; i++) {
            int tag = d.readUnsignedByte();
            if (tag == 1) utf[i] = d.readUTF();
            else if (tag == 5 || tag == 6) {
                d.skipBytes(8);
                i++; // a long or double takes two slots
            }
            else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) d.skipBytes(2);
            else if (tag == 15) d.skipBytes(3);
            else d.skipBytes(4);
        }
        d.skipBytes(6);
        d.skipBytes(2 * d.readUnsignedShort());
        for (int f = d.readUnsignedShort(); f > 0; f--) {
            d.skipBytes(6);
            for (int a = d.readUnsignedShort(); a > 0; a--) {
                d.skipBytes(2);
                d.skipBytes(d.readInt());
            }
        }
        for (int m = d.readUnsignedShort(); m > 0; m--) {
            d.skipBytes(2);
            String name = utf[d.readUnsignedShort()];
            d.skipBytes(2);
            for (int a = d.readUnsignedShort(); a > 0; a--) {
                String attr = utf[d.readUnsignedShort()];
                int len = d.readInt();
                if (!attr.equals("RuntimeInvisibleAnnotations") && !attr.equals("RuntimeVisibleAnnotations")) {
                    d.skipBytes(len);
                    continue;
                }
                for (int k = d.readUnsignedShort(); k > 0; k--) {
                    String type = utf[d.readUnsignedShort()];
                    for (int p = d.readUnsignedShort(); p > 0; p--) {
                        d.skipBytes(2);
                        skipValue(d);
                    }
                    if (type.startsWith(PREFIX)) {
                        List<String> list = out.get(name);
                        if (list == null) out.put(name, list = new ArrayList<>());
                        list.add(type.substring(PREFIX.length(), type.length() - 1));
                    }
                }
            }
        }
        return out;
    }

    private static void skipValue(DataInputStream d) throws IOException {
        int tag = d.readUnsignedByte();
        if (tag == 'e') {
            d.skipBytes(4);
        } else if (tag == '@') {
            d.skipBytes(2);
            for (int p = d.readUnsignedShort(); p > 0; p--) {
                d.skipBytes(2);
                skipValue(d);
            }
        } else if (tag == '[') {
            for (int n = d.readUnsignedShort(); n > 0; n--) skipValue(d);
        } else {
            d.skipBytes(2);
        }
    }
}
