/*
 * Writes images into the app cache directory on the SD card, as returned by
 * Util_System_SDCard_Util.getSdcardAppCachePath, and reports where they were written.
 * saveCustomViewBitmap renders a view through its drawing cache into a JPEG whose name comes from
 * the caller. The icon and achievement methods get a bitmap, pass it to the private saveBitmap
 * under a fixed PNG name, and then look the file up again through the matching path getter.
 * Because those names are fixed, each save replaces the previous icon or achievement file, since
 * FileOutputStream truncates an existing file.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.dorralia.tdgame.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnapshotUtils {

    @SuppressWarnings("deprecation")
    public static boolean saveCustomViewBitmap(Context context, View view, String strFileName) {

        boolean result = true;

        if (view == null || !Util_System_SDCard_Util.IsSdCardCanRead()
                || !Util_System_SDCard_Util.IsSdCardCanWrite(context)
                || TextUtils.isEmpty(strFileName)
                || view.getWidth() <= 0 || view.getHeight() <= 0) {
            result = false;
        } else {

            // A view that has not been laid out (width or height 0) is rejected above, since
            // createBitmap would throw IllegalArgumentException and this call sits outside the try.
            Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);

            // The pixels that get compressed come from the view's drawing cache, which these calls
            // enable and build.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            mBitmap = view.getDrawingCache();

            // The extension is appended to the caller's name, so "score" becomes score.jpg in the
            // cache directory.
            File file = new File(Util_System_SDCard_Util.getSdcardAppCachePath(context),
                    strFileName + ".jpg");
            FileOutputStream fout = null;

            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                fout = new FileOutputStream(file);
                // Quality 30 out of 100 keeps the file small at the cost of detail; result here
                // depends only on whether an exception is thrown.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fout);
                fout.flush();
                fout.close();
                view.destroyDrawingCache();

            } catch (Exception e) {
                LogUtils.i("SnapshotUtils", e.toString());
                result = false;
            } finally {
                // This close runs when an exception skipped the close in the try; closing an
                // already closed FileOutputStream again has no effect.
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        // closing errors are ignored
                    }
                }
            }
        }

        return result;

    }

    /**
     * Returns "" for a null context or a failed save; otherwise it returns the absolute path that
     * getIconPath resolves for ic_launcher.png.
     */
    public static String saveIconBitmap(Context pContext) {

        if (pContext == null) {
            return "";
        }

        Bitmap bitmap = BitmapFactory.decodeResource(pContext.getResources(),
                R.mipmap.ic_launcher);
        String strFileName = "ic_launcher.png";
        if (saveBitmap(pContext, bitmap, strFileName)) {
            return getIconPath(pContext);
        } else {
            return "";
        }
    }

    /**
     * Can be called without saving first to reuse an earlier copy; returns "" when no file is
     * there.
     */
    public static String getIconPath(Context pContext) {
        String strFileName = "ic_launcher.png";
        File file = new File(Util_System_SDCard_Util.getSdcardAppCachePath(pContext), strFileName);

        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Same flow as saveIconBitmap, but the bitmap comes from the caller and is written as
     * achievement.png.
     */
    public static String saveAchievementBitmap(Context context, Bitmap achievementBitmap) {
        if (context == null || achievementBitmap == null) {
            return "";
        }
        String strFileName = "achievement.png";
        if (saveBitmap(context, achievementBitmap, strFileName)) {
            return getAchievementPath(context);
        } else {
            return "";
        }
    }

    public static String getAchievementPath(Context pContext) {
        String strFileName = "achievement.png";
        File file = new File(Util_System_SDCard_Util.getSdcardAppCachePath(pContext), strFileName);

        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. Returns true only when compress
     * succeeds and the stream flushes without error; errors on close are ignored.
     */
    private static boolean saveBitmap(Context pContext, Bitmap mBitmap, String strFileName) {

        File file = new File(Util_System_SDCard_Util.getSdcardAppCachePath(pContext), strFileName);
        BufferedOutputStream fout = null;

        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            fout = new BufferedOutputStream(new FileOutputStream(file));
            // An early return here still runs the finally block, which flushes and closes the
            // stream.
            if (!mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                return false;
            }
            fout.flush();

        } catch (Exception e) {
            return false;
        } finally {
            if (fout != null) {
                try {
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    // closing errors are ignored
                }
            }
        }

        return true;
    }

}
