// Stand-in for the XRecyclerView library (com.xlibs.xrv), which no registry serves: written from
// the app's callers.
package com.xlibs.xrv.LayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout for an XRecyclerView.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }
}
