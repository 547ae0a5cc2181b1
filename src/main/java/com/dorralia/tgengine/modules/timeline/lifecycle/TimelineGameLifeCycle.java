/*
 * Lifecycle callbacks for a timeline game, plus configuring the view at a given position.
 */
package com.dorralia.tgengine.modules.timeline.lifecycle;

public interface TimelineGameLifeCycle {
    void onResume();

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();

    void configViewAt(final int position);
}
