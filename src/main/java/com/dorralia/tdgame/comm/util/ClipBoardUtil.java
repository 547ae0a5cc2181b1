/*
 * Copies text to the system clipboard.
 */
package com.dorralia.tdgame.comm.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtil {

    /**
     * Puts text on the system clipboard.
     */
    public static void clip(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever clip was current.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
