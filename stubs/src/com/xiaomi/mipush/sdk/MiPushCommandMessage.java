// Stand-in for the Xiaomi push service client (com.xiaomi.mipush.sdk), which no registry serves:
// written from the app's callers.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a push command such as "register": 0 for success, and the command's arguments
 * (the registration id for "register").
 */
public class MiPushCommandMessage implements Serializable {

    private final String mCommand;
    private final List<String> mCommandArguments;
    private final long mResultCode;

    MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        mCommand = command;
        mCommandArguments = commandArguments;
        mResultCode = resultCode;
    }

    public String getCommand() {
        return mCommand;
    }

    public List<String> getCommandArguments() {
        return mCommandArguments;
    }

    public long getResultCode() {
        return mResultCode;
    }
}
