// Stand-in for the XRecyclerView library (com.xlibs.xrv), which no registry serves: written from
// the app's callers.
package com.xlibs.xrv.LayoutManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid layout for an XRecyclerView; the XRecyclerView gives its header the full width.
 */
public class XGridLayoutManager extends GridLayoutManager {

    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
