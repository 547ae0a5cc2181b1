// Stand-in for Tencent MTA (mobile analytics) com.tencent.stat.StatService, which no registry serves.
// Nothing is sent anywhere: the service keeps the tracked events in memory (getEvents) while it is
// enabled through StatConfig.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {

    private static final List<Event> sEvents = new ArrayList<>();

    public static class Event {
        public final String id;
        public final Properties params;

        Event(String id, Properties params) {
            this.id = id;
            this.params = params;
        }
    }

    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        return StatConfig.sEnableStatService;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties params) {
        if (StatConfig.sEnableStatService) {
            synchronized (sEvents) {
                sEvents.add(new Event(eventId, params));
            }
        }
    }

    public static List<Event> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }
}
