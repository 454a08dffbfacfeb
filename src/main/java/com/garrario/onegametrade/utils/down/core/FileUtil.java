/*
 * Copies an input stream into a file at a given path and returns that file. On an I/O failure it
 * returns null and leaves the exception message in the static err field for the caller to read.
 */
package com.garrario.onegametrade.utils.down.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * 文件处理工具类。
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Shared by every caller and overwritten on each failure, so it holds only the most recent
     * error.
     */
    public static String err = "";

    /**
     * 将输入流写入缓存文件。
     *
     * @param filePathName 缓存文件路径。
     * @param is           输入流。
     * @return 缓存文件。
     */
    public static File writeFile(String filePathName, InputStream is) {
        File file = null;
        try {
            if (is == null) {
                return null;
            }
            file = new File(filePathName);
            // Try-with-resources closes both the output file and the caller's stream, even when a
            // read or write fails.
            try (FileOutputStream fos = new FileOutputStream(file); InputStream input = is) {
                byte[] buf = new byte[1024];
                int ch;
                // read returns the number of bytes filled, and only that many are written, so a
                // final partial chunk is copied exactly.
                while ((ch = input.read(buf)) != -1) {
                    fos.write(buf, 0, ch);
                }
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            err = e.getMessage();
            return null;
        } catch (IOException e) {
            err = e.getMessage();
            return null;
        }
        return file;
    }
}
