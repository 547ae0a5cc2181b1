// Stand-in for the Xiaomi push service client (com.xiaomi.mipush.sdk), which no registry serves:
// written from the app's callers.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A pushed message: its content and the topic or alias it was sent to.
 */
public class MiPushMessage implements Serializable {

    private final String mContent;
    private final String mTopic;
    private final String mAlias;

    MiPushMessage(String content, String topic, String alias) {
        mContent = content;
        mTopic = topic;
        mAlias = alias;
    }

    public String getContent() {
        return mContent;
    }

    public String getTopic() {
        return mTopic;
    }

    public String getAlias() {
        return mAlias;
    }
}
