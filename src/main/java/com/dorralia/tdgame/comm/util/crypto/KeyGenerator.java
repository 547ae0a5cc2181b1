/*
 * Keeps one AES key pair per app in a Java-serialized file under the app's private files
 * directory. getAESKeyPair reads it, replacing it with a new pair that has a random 16-character
 * key and no session id when the file is missing, unreadable or older than five days.
 * writeAESKeypair overwrites the same file, so it can store a pair once its session id is set.
 * Every I/O failure is only printed, so callers see null or stale data rather than an exception.
 */
package com.dorralia.tdgame.comm.util.crypto;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dorralia.tdgame.comm.util.Digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.util.UUID;

public class KeyGenerator {

    /**
     * The file name is a digest of a fixed string, so every call resolves to the same file.
     */
    private static final String KEY_FILE = Digest.md5("Secret");
    /**
     * Five days in milliseconds, 432,000,000, which still fits the int arithmetic before widening
     * to long.
     */
    private static final long LONGEST_CACHE_TIME = 5 * 24 * 60 * 60 * 1000;

    /**
     * 生成AES密钥 长度16
     * @return AES密钥
     */
    public static String generateAESKey() {
        String key = Digest.md5(UUID.randomUUID().toString());
        // For a 32-character digest, start falls in 0 to 15 and the 16-character window ends by
        // index 30.
        if (key.length() > 16) {
            int start = new SecureRandom().nextInt(key.length() - 16);
            int end = start + 16;
            key = key.substring(start, end);
        } else if (key.length() < 16) {
            StringBuilder builder = new StringBuilder(key);
            while (builder.length() < 16) {
                builder.append(key);
            }
            key = builder.substring(0, 16);
        }
        return key;
    }

    @Nullable
    public static AESKeyPair getAESKeyPair(Context context) {
        File file = new File(context.getFilesDir(), KEY_FILE);
        AESKeyPair keyPair = null;
        if (file.exists()) {
            long time = System.currentTimeMillis();
            // A stale file is overwritten with a new key before reading, so the old session id is
            // lost and the pair again needs a handshake.
            if (time - file.lastModified() > LONGEST_CACHE_TIME) {
                generateNewAESKeyPair(file);
            }
            keyPair = readKeyPair(file);
        }

        // Covers a missing file and a failed read; the result can still be null if writing the new
        // pair also fails.
        if (keyPair == null) {
            generateNewAESKeyPair(file);
            keyPair = readKeyPair(file);
        }
        return keyPair;
    }

    public static void writeAESKeypair(Context context, AESKeyPair keyPair) {
        File file = new File(context.getFilesDir(), KEY_FILE);
        writeKeypair(file, keyPair);
    }

    /**
     * Leaves the session id null.
     */
    private static void generateNewAESKeyPair(File file) {
        AESKeyPair keyPair = new AESKeyPair();
        keyPair.setKey(generateAESKey());
        writeKeypair(file, keyPair);
    }

    private static void writeKeypair(File file, AESKeyPair keyPair) {
        ObjectOutputStream os = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Passing false truncates any previous contents instead of appending.
            os = new ObjectOutputStream(new FileOutputStream(file, false));
            os.writeObject(keyPair);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace(System.err);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace(System.err);
                }
            }
        }
    }

    @Nullable
    private static AESKeyPair readKeyPair(File file) {
        AESKeyPair keyPair = null;
        if (file.exists() && file.isFile()) {
            ObjectInputStream is = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                is = new ObjectInputStream(fis);
                keyPair = (AESKeyPair) is.readObject();
            } catch (Exception e) {
                e.printStackTrace(System.err);
            } finally {
                // Closing the ObjectInputStream also closes the wrapped file stream; the else
                // branch closes the file stream alone when the ObjectInputStream constructor
                // failed.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace(System.err);
                    }
                } else if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace(System.err);
                    }
                }
            }
        }
        return keyPair;
    }
}
