// Stand-in for the Xiaomi push service client (com.xiaomi.mipush.sdk), which no registry serves:
// written from the app's callers.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push broadcasts and hands each to the callback its "type" extra names:
 * "pass_through", "notification_arrived" and "notification_clicked" carry a message ("content",
 * "topic", "alias" extras); "command" and "register" carry a command result ("command",
 * "command_arguments" as a string array list, "result_code" as a long).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if ("command".equals(type) || "register".equals(type)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getStringArrayListExtra("command_arguments"), intent.getLongExtra("result_code", -1));
            if ("register".equals(type)) {
                onReceiveRegisterResult(context, message);
            } else {
                onCommandResult(context, message);
            }
        } else if (type != null) {
            MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"),
                    intent.getStringExtra("topic"), intent.getStringExtra("alias"));
            if ("pass_through".equals(type)) {
                onReceivePassThroughMessage(context, message);
            } else if ("notification_arrived".equals(type)) {
                onNotificationMessageArrived(context, message);
            } else if ("notification_clicked".equals(type)) {
                onNotificationMessageClicked(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
