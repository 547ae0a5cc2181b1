/*
 * Serializable holder for an AES key string and the session id paired with it, with Gson names for
 * JSON mapping.
 */
package com.dorralia.tdgame.comm.util.crypto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AESKeyPair implements Serializable {

    @SerializedName("session_id")
    private String mSessionId;
    @SerializedName("key")
    private String mKey;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * True when the session id is null or empty, as for a freshly generated pair that has none
     * yet.
     */
    public boolean isNeedHandShake() {
        return TextUtils.isEmpty(mSessionId);
    }
}
