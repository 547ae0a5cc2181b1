package com.dorralia.tdgame.comm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Patch;

/**
 * Applies a bsdiff patch (BSDIFF40, bzip2, as the bsdiff tool writes it) with jbsdiff.
 */
public class PatchUtils {

    /**
     * Writes newPath from oldPath and the patch at patchPath. Returns false, leaving no new file,
     * when anything fails.
     */
    public static boolean patch(String oldPath, String newPath, String patchPath) {
        File newFile = new File(newPath);
        File parent = newFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(Files.readAllBytes(new File(oldPath).toPath()),
                    Files.readAllBytes(new File(patchPath).toPath()), out);
            return true;
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        newFile.delete();
        return false;
    }
}
