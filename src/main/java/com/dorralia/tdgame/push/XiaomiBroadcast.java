/*
 * Receives push callbacks through PushMessageReceiver and remembers the latest values it sees in
 * instance fields. A notification click is the only callback that causes a visible action: when
 * the payload is JSON with a non-empty "url", it opens WebActivity in a new task and passes url,
 * confirm, title and message as extras. Command and registration results update the registration
 * id, alias, topic or accept-time window, but only when the result code is 0.
 */
package com.dorralia.tdgame.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorralia.tdgame.activity.WebActivity;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class XiaomiBroadcast extends PushMessageReceiver {

    private final String TAG = "XIAOMIPUSH";

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The raw content is stored as it arrives and is neither parsed nor shown.
        mMessage = message.getContent();
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        try {
            mMessage = message.getContent();
            // TextUtils.isEmpty treats null as empty, so a click with no content does nothing.
            if (!TextUtils.isEmpty(mMessage)) {
                JSONObject jsonObject = new JSONObject(mMessage);
                // These defaults stand in for absent keys; an empty url means no activity is
                // opened, and confirm stays -1.
                String url = "";
                int confirm = -1;
                String title = "";
                String content = "";
                // Each key is optional, and the has() check keeps a missing key from throwing.
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                if (jsonObject.has("confirm")) {
                    // A non-numeric "confirm" makes getInt throw, which the catch below turns into
                    // a log line, so no page opens.
                    confirm = jsonObject.getInt("confirm");
                }
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if (jsonObject.has("message")) {
                    content = jsonObject.getString("message");
                }
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    // The context here is not an Activity, so starting an activity from it needs
                    // the new-task flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    intent.putExtra("confirm", confirm);
                    intent.putExtra("title", title);
                    intent.putExtra("message", content);
                    // For content {"url":"u","confirm":1}, WebActivity gets url "u", confirm 1,
                    // and empty title and message.
                    context.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // Malformed JSON ends here as well, so a bad payload only writes a log line.
            LogUtils.e(TAG, "打开小米通知栏出错");
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // A topic takes precedence, and the alias is recorded only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments may be null or shorter than expected, and a missing position becomes null
        // instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 updates a field, so a failed command leaves the previous value in
            // place.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Unsetting also stores the argument in mAlias, the same as setting it.
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries the start and end of the window as its first and second
                // arguments.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
        // This is logged for every command, whether it succeeded or not.
        LogUtils.i(TAG, "onCommandResult-->" + command);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register command is handled here, in the same way as in onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
