// Stand-in for the XRecyclerView library (com.xlibs.xrv), which no registry serves: written from
// the app's callers.
package com.xlibs.xrv.listener;

/**
 * Told when setRefresh(false) ends a refresh and the header is hidden again.
 */
public interface OnRefreshCompleteListener {
    void refreshComplete();
}
