// Stand-in for the XRecyclerView library (com.xlibs.xrv), which no registry serves: written from
// the app's callers.
package com.xlibs.xrv.listener;

/**
 * Told when the user releases a pull deeper than the header height, or when setRefresh(true) is
 * called.
 */
public interface OnRefreshListener {
    void onRefresh();
}
