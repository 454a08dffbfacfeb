/*
 * Computes a file's MD5 digest as hex text by streaming the file through MessageDigest.
 */
package com.garrario.onegametrade.utils.down.dialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {

    /** Lowercase hex MD5 of the file's content, "" when it can't be read. */
    public static String encode(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so a large file is never held in memory at once.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Writes two zero-padded hex digits per byte, so a 16-byte digest gives 32
                // characters and byte 0x0a becomes 0a.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
