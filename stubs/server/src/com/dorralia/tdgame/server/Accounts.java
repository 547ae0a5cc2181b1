/*
 * Keeps accounts in memory. requestCode makes a six-digit code per phone and prints it, and
 * verifyCode consumes that code and marks the phone verified. register, resetPassword and
 * changeMobile each use up that mark once. Users get counter-made uids and a token that login
 * renews, and user() checks a body's id and token before a change.
 */
package com.dorralia.tdgame.server;

import com.dorralia.tdgame.error.ErrorCodes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in (not app code): the accounts behind the user calls. Verification codes per
 * phone (printed to the output), users by phone and password or by third-party platform id, each
 * with a token that login renews.
 */
public class Accounts {

    static class User {
        String uid;
        String token;
        String name;
        String phone;
        String password;
        String avatar;
        String thirdParty;
    }

    private final Map<String, User> mUsers = new ConcurrentHashMap<>();
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    private final Set<String> mVerifiedPhones = ConcurrentHashMap.newKeySet();
    private final SecureRandom mRandom = new SecureRandom();
    private int mLastUid = 10000;

    public JsonElement requestCode(String phone) {
        String code = String.format(Locale.ENGLISH, "%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, code);
        System.out.println("verification code for " + phone + ": " + code);
        return null;
    }

    /** The last code sent to phone and not yet used. */
    public String codeFor(String phone) {
        return mCodes.get(phone);
    }

    public JsonElement verifyCode(JsonObject body) {
        String phone = string(body, "phoneNumber");
        String code = mCodes.get(phone);
        if (code == null) {
            throw new StubServer.Failure(ErrorCodes.CAPTCHA_EXPIRE);
        } else if (!code.equals(string(body, "verification"))) {
            throw new StubServer.Failure(ErrorCodes.CAPTCHA_NOT_MATCH);
        }
        mCodes.remove(phone);
        mVerifiedPhones.add(phone);
        return null;
    }

    public synchronized JsonElement register(JsonObject body) {
        String phone = string(body, "phoneNumber");
        if (byPhone(phone) != null) {
            throw new StubServer.Failure(ErrorCodes.USER_ALREADY_EXISTS);
        }
        useVerified(phone);
        User user = create(string(body, "nick"), null);
        user.phone = phone;
        user.password = string(body, "password");
        return info(user);
    }

    public JsonElement loginWithPhone(JsonObject body) {
        User user = byPhone(string(body, "phoneNumber"));
        if (user == null) {
            throw new StubServer.Failure(ErrorCodes.USER_NOT_EXITS);
        } else if (!Objects.equals(user.password, string(body, "password"))) {
            throw new StubServer.Failure(ErrorCodes.PASSWORD_NOT_MATCH);
        }
        user.token = newToken();
        return info(user);
    }

    /** The platform's own user id makes the account's key, so the same person logs in again. */
    public synchronized JsonElement loginWithThirdPart(JsonObject body) {
        String platform = string(body, "platform");
        if (platform == null || platform.isEmpty()) {
            throw new StubServer.Failure(ErrorCodes.THIRD_PLATFORM_UNKNOWN);
        }
        String key = platform + ":" + string(body, "user_id");
        User user = null;
        for (User each : mUsers.values()) {
            if (key.equals(each.thirdParty)) {
                user = each;
            }
        }
        if (user == null) {
            user = create(string(body, "nick"), string(body, "avatar"));
            user.thirdParty = key;
        }
        user.token = newToken();
        return info(user);
    }

    public JsonElement resetPassword(JsonObject body) {
        String phone = string(body, "phoneNumber");
        User user = byPhone(phone);
        if (user == null) {
            throw new StubServer.Failure(ErrorCodes.USER_NOT_EXITS);
        }
        useVerified(phone);
        user.password = string(body, "new_password");
        return null;
    }

    public JsonElement changeName(JsonObject body) {
        User user = user(body);
        user.name = string(body, "nick");
        return info(user);
    }

    public synchronized JsonElement changeMobile(JsonObject body) {
        User user = user(body);
        String phone = string(body, "phoneNumber");
        if (byPhone(phone) != null) {
            throw new StubServer.Failure(ErrorCodes.PHONE_NUMBER_ALREADY_USE);
        }
        useVerified(phone);
        user.phone = phone;
        return info(user);
    }

    public JsonElement syncInfo(JsonObject body) {
        return info(user(body));
    }

    /** The user a UserData body names, when its token is the current one. */
    User user(JsonObject body) {
        User user = mUsers.get(String.valueOf(string(body, "user_id")));
        if (user == null) {
            throw new StubServer.Failure(ErrorCodes.USER_NOT_EXITS);
        } else if (!user.token.equals(string(body, "user_token"))) {
            throw new StubServer.Failure(ErrorCodes.USER_TOKEN_EXPIRED);
        }
        return user;
    }

    /** A user for the author of a comment; null for an unknown id. */
    User find(String uid) {
        return uid == null ? null : mUsers.get(uid);
    }

    private void useVerified(String phone) {
        if (!mVerifiedPhones.remove(phone)) {
            throw new StubServer.Failure(ErrorCodes.PERMISSION_DENIED);
        }
    }

    private User create(String name, String avatar) {
        User user = new User();
        user.uid = String.valueOf(++mLastUid);
        user.token = newToken();
        user.name = name;
        user.avatar = avatar;
        mUsers.put(user.uid, user);
        return user;
    }

    private User byPhone(String phone) {
        for (User user : mUsers.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JsonObject info(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("user_id", user.uid);
        info.addProperty("user_token", user.token);
        info.addProperty("nick", user.name);
        info.addProperty("phoneNumber", user.phone);
        info.addProperty("avatar", user.avatar);
        return info;
    }

    static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
