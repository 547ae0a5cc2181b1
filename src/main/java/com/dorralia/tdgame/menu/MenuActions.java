/*
 * Static registry that maps action-name strings, such as the ACTION_ constants, to Runnables, so
 * one part of the program can register a handler and another can look it up by name.
 */
package com.dorralia.tdgame.menu;

import java.util.HashMap;
import java.util.Map;

public class MenuActions {

    public static final String ACTION_LOGIN = "action-login";
    public static final String ACTION_MANAGE = "action-manage";
    public static final String ACTION_SEARCH = "action-search";
    public static final String ACTION_SETTING = "action-setting";
    public static final String ACTION_SEGMENT_DOWNLOAD = "action-segment-download";
    public static final String ACTION_SEGMENT_HISTORY = "action-segment-history";

    /**
     * Static and shared by all callers. Calling putAction with a name that is already present
     * replaces its earlier Runnable, and getAction returns null for any name that was never
     * registered.
     */
    private static Map<String, Runnable> mActions = new HashMap<>();

    public static void putAction(String actionName, Runnable action) {
        mActions.put(actionName, action);
    }

    public static Runnable getAction(String actionName) {
        return mActions.get(actionName);
    }
}
