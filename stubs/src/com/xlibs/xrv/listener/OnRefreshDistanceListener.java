// Stand-in for the XRecyclerView library (com.xlibs.xrv), which no registry serves: written from
// the app's callers.
package com.xlibs.xrv.listener;

/**
 * Told on every step of a pull: the visible height of the pulled header and the header's full
 * height, both in pixels.
 */
public interface OnRefreshDistanceListener {
    void refreshDistance(int distance, int headerViewHeight);
}
