/*
 * Holds the hidden app folder name under external storage and moves the older visible folder into
 * it; the move happens only when the old path exists as a directory.
 */
package com.dorralia.tdgame.manager;

import android.os.Environment;

import com.dorralia.tdgame.comm.util.FileUtil;

import java.io.File;

public class AppDirHelper {

    static final String DIR = ".TDGame";
    static final String OLD_DIR = "TDGame";

    public static void migrateFiles() {
        File olderDir = new File(Environment.getExternalStorageDirectory(), OLD_DIR);
        File newDir = new File(Environment.getExternalStorageDirectory(), DIR);
        if (olderDir.exists() && olderDir.isDirectory()) {
            FileUtil.moveDir(olderDir, newDir);
        }
    }

}
