// Stand-in for the NinePatchChunk library (ua.anatolii.graphics.ninepatch), which no registry
// serves: written from the app's callers.
package ua.anatolii.graphics.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Makes drawables from bitmaps loaded at run time.
 */
public class NinePatchChunk {

    /**
     * A NinePatchDrawable when the bitmap carries a nine-patch chunk (a compiled .9.png), else a
     * BitmapDrawable of it.
     */
    public static Drawable createDrawable(Context context, Bitmap bitmap, String srcName) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), srcName);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
