/*
 * Recursive file-tree helpers. getSize and deleteChildren walk directories, and deleteChildren and
 * deleteDir call each other to empty a tree bottom-up. moveDir recurses through moveFile, and
 * unzip and moveFile share the stream copy helper.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: the app cache (internal and external cache dirs), moving, deleting and unzipping.
 */
public class FileUtil {

    /**
     * Bytes held by the internal and external cache dirs.
     */
    public static long getCacheSize(Context context) {
        // A null external cache dir, as when there is no external storage, adds 0 because getSize
        // accepts null.
        return getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
    }

    /**
     * Empties the internal and external cache dirs, keeping the dirs themselves.
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * Deletes a file or a directory with everything in it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // Contents go first because File.delete fails on a non-empty directory. For a plain file,
        // listFiles returns null and only the delete below runs.
        deleteChildren(dir);
        return dir.delete();
    }

    /**
     * Moves a file, replacing target; copies and deletes when rename is not possible.
     */
    public static boolean moveFile(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Clearing target first lets renameTo succeed where it would refuse to overwrite an
        // existing file.
        if (target.exists()) {
            target.delete();
        }
        // Rename fails across file systems, such as internal to external storage, so the code
        // falls back to copy then delete. The result is then whether source could be deleted.
        if (source.renameTo(target)) {
            return true;
        }
        // If the copy fails, source is kept and target may hold a partial file.
        try (InputStream in = new FileInputStream(source)) {
            copy(in, target);
        } catch (IOException e) {
            e.printStackTrace(System.err);
            return false;
        }
        return source.delete();
    }

    /**
     * Moves everything in source into target (merging with what target holds), then removes
     * source.
     */
    public static void moveDir(File source, File target) {
        if (!target.exists()) {
            target.mkdirs();
        }
        File[] children = source.listFiles();
        if (children != null) {
            for (File child : children) {
                File dest = new File(target, child.getName());
                if (child.isDirectory()) {
                    moveDir(child, dest);
                } else {
                    moveFile(child, dest);
                }
            }
        }
        // Succeeds only when every child was moved out; otherwise source stays with what is left
        // in it.
        source.delete();
    }

    /**
     * Extracts zipFile into targetDir, keeping the folders of the archive.
     */
    public static void unzip(File zipFile, File targetDir) throws IOException {
        // The trailing separator keeps a sibling such as "/x/game2" from passing the prefix check
        // against root "/x/game".
        String rootPath = targetDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../a" that would land
                // outside targetDir stops the extraction with an IOException.
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    // ZipInputStream reports end of stream at the end of the current entry, so
                    // copy writes only this entry's bytes.
                    copy(in, file);
                }
                in.closeEntry();
            }
        }
    }

    /**
     * Closes only the output; the caller owns the input, which lets unzip keep reading later
     * entries from it.
     */
    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        // Accepts null, and listFiles returns null for a plain file or on an I/O error; in both
        // cases there is nothing to delete.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }
}
