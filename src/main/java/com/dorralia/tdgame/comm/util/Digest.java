/*
 * Computes MD5 digests of strings or files. Each call gets its own MessageDigest, so calls share
 * no state, and every result goes through toHex.
 */
package com.dorralia.tdgame.comm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests as lowercase hex text.
 */
public class Digest {

    /**
     * MD5 of the string's UTF-8 bytes, 32 lowercase hex characters; "" for a null string.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        MessageDigest md = getMd5();
        try {
            // UnsupportedEncodingException is an IOException, which is why the catch below names
            // IOException.
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * MD5 of a file's content; "" when the file cannot be read.
     */
    public static String getMd5ByFile(File file) {
        MessageDigest md = getMd5();
        // Reads in 8192-byte chunks so a large file is never held in memory whole; the stream
        // closes even when reading fails.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace(System.err);
            return "";
        }
        return toHex(md.digest());
    }

    private static MessageDigest getMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops sign extension, so byte -1 prints as "ff" rather than a long
            // negative value. %02x pads 0x0a to "0a", which keeps a 16-byte digest at 32
            // characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
