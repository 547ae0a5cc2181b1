// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry serves: written
// from the app's callers. No blur is computed.
package eightbitlab.com.blurview;

import android.content.Context;

/**
 * Names the RenderScript blur; this stand-in renders none.
 */
public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context, boolean canModifyBitmap) {
    }
}
