/*
 * Saves and loads the timeline items of one snapshot of one game. TimelineItemHelper turns each
 * item into a JSON string, and FileUtil writes the list of strings to one file. Loading reads the
 * strings back and rebuilds each item as the subclass its style names, so subclass fields survive.
 * All methods are static and share only the path rule in getFile.
 */
package com.dorralia.tgengine.modules.timeline.model.storage;

import com.dorralia.tgengine.modules.timeline.model.helper.TimelineItemHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineAnimatingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineDialogItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineEndingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineHeaderItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineInputItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineLoadingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineMonitorItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineOptionsItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineSleepingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the timeline items of a snapshot in one file per game and snapshot name, under the app's
 * files folder: timeline/&lt;game id&gt;/&lt;snapshot name&gt;. Each item is stored as its JSON.
 */
public class TimelineItemStore {

    private static final String DIR_NAME = "timeline";

    /**
     * Overwrites the items stored under this name. False when nothing could be written.
     */
    public static boolean saveTimelineItems(List<TimelineItem> items, String snapshotName, String gameId) {
        // A null list writes nothing, so any file already saved for this snapshot stays as it was.
        if (items == null) {
            return false;
        }
        ArrayList<String> jsons = new ArrayList<>(items.size());
        for (TimelineItem item : items) {
            jsons.add(TimelineItemHelper.toJson(item));
        }
        File file = getFile(snapshotName, gameId);
        // Creates timeline/<game id> on the first save; mkdirs just returns false when the folders
        // already exist.
        file.getParentFile().mkdirs();
        return FileUtil.writeObjectToFile(jsons, file.getAbsolutePath());
    }

    /**
     * The items in their saved order, each of its own class; null when none are stored.
     */
    public static List<TimelineItem> getTimelineItems(String snapshotName, String gameId) {
        File file = getFile(snapshotName, gameId);
        // A missing file and an unreadable one both give null, so callers cannot tell them apart
        // from the result.
        if (!file.exists()) {
            return null;
        }
        List<String> jsons = FileUtil.readObjectsFromFile(file.getAbsolutePath(), String.class);
        if (jsons == null) {
            return null;
        }
        List<TimelineItem> items = new ArrayList<>(jsons.size());
        for (String json : jsons) {
            // The style read first tells which class the item is read as.
            TimelineItemStyle style = TimelineItemHelper.fromJson(json, TimelineItem.class).getStyle();
            // The second parse is needed because reading as the base class drops subclass fields;
            // a style with no class here falls back to the base TimelineItem.
            items.add(TimelineItemHelper.fromJson(json, classOfStyle(style)));
        }
        return items;
    }

    public static void deleteTimelineItems(String snapshotName, String gameId) {
        File file = getFile(snapshotName, gameId);
        // Deleting a snapshot that was never saved does nothing, and the game folder is left in
        // place even when it is empty.
        if (file.exists()) {
            file.delete();
        }
    }

    private static File getFile(String snapshotName, String gameId) {
        // String.valueOf turns a null game id or name into the text null, so nulls still give a
        // path instead of throwing.
        File dir = new File(new File(ResourceHelper.getContext().getFilesDir(), DIR_NAME), String.valueOf(gameId));
        return new File(dir, String.valueOf(snapshotName));
    }

    private static Class<? extends TimelineItem> classOfStyle(TimelineItemStyle style) {
        // A null style and Unknown both read the item as the plain base class.
        if (style == null) {
            return TimelineItem.class;
        }
        switch (style) {
            case Header:
                return TimelineHeaderItem.class;
            case Dialog:
                return TimelineDialogItem.class;
            case Input:
                return TimelineInputItem.class;
            case Options:
                return TimelineOptionsItem.class;
            case Loading:
                return TimelineLoadingItem.class;
            case Animating:
                return TimelineAnimatingItem.class;
            case Sleeping:
                return TimelineSleepingItem.class;
            case Ending:
                return TimelineEndingItem.class;
            case Monitor:
                return TimelineMonitorItem.class;
            default:
                return TimelineItem.class;
        }
    }
}
