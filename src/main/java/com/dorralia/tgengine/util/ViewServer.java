package com.dorralia.tgengine.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug aid: keeps the windows of the live activities and the one in focus, as the activity
 * lifecycle reports them while logging is on.
 */
public class ViewServer {
  private static ViewServer sServer;

  private final Map<View, String> mWindows = new HashMap<>();
  private View mFocusedWindow;

  private ViewServer() {
  }

  public static synchronized ViewServer get(Context context) {
    if (sServer == null) {
      sServer = new ViewServer();
    }
    return sServer;
  }

  public synchronized void addWindow(Activity activity) {
    mWindows.put(activity.getWindow().getDecorView(), activity.getClass().getName());
  }

  public synchronized void removeWindow(Activity activity) {
    View view = activity.getWindow().getDecorView();
    mWindows.remove(view);
    if (mFocusedWindow == view) {
      mFocusedWindow = null;
    }
  }

  public synchronized void setFocusedWindow(Activity activity) {
    mFocusedWindow = activity.getWindow().getDecorView();
  }
}
