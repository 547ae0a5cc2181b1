/*
 * Turns an integer error code from ErrorCodes into user-facing text and can show it as a long
 * toast. onError calls getHints, which looks up a per-code string resource and inserts it into the
 * shared error_hints format string, so every message has the same frame. Codes without their own
 * case fall through to the unknown_error text.
 */
package com.dorralia.tdgame.error;

import android.content.Context;
import android.widget.Toast;

import com.dorralia.tdgame.R;

import java.util.Locale;

/**
 * 统一的错误处理类
 */
public class ErrorHandler {

    /**
     * 错误处理
     *
     * @param context 上下文
     * @param code    错误码
     */
    public static void onError(Context context, int code) {
        // A null context makes onError do nothing, since no toast can be built without one.
        if (context == null) return;
        Toast.makeText(context, getHints(context, code), Toast.LENGTH_LONG).show();
    }

    /**
     * 获取错误相关的字符串提示
     *
     * @param context 上下文
     * @param code    错误码
     *
     * @return 相关的字符串提示信息
     */
    public static String getHints(Context context, int code) {
        String hints;
        // Without a context no resources can be read, so the result is the empty string rather
        // than a formatted hint.
        if (context == null) return "";
        // Each case formats with Locale.CHINESE and only the inner resource differs; for example,
        // code 1003 yields error_hints filled with the invalid_password text.
        switch (code) {

            case ErrorCodes.CAPTCHA_EXPIRE:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.captcha_expire));
                break;

            case ErrorCodes.CAPTCHA_NOT_MATCH:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.captcha_not_match));
                break;

            case ErrorCodes.USER_NOT_EXITS:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.user_not_exist));
                break;

            case ErrorCodes.PASSWORD_NOT_MATCH:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.invalid_password));
                break;

            case ErrorCodes.THIRD_PLATFORM_UNKNOWN:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.unknown_platform));
                break;

            case ErrorCodes.USER_ALREADY_EXISTS:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.user_already_exist));
                break;

            case ErrorCodes.INVALID_REQUEST:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.invalid_request));
                break;

            case ErrorCodes.PERMISSION_DENIED:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.permission_denied));
                break;

            case ErrorCodes.NO_SUCH_COMMEN:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.no_such_comment));
                break;

            case ErrorCodes.USER_TOKEN_EXPIRED:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.user_token_expired));
                break;

            case ErrorCodes.PHONE_NUMBER_ALREADY_USE:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.phone_number_already_use));
                break;

            // Any other value, including UNDEFINE_ERROR (-100), which has no case of its own, gets
            // the unknown_error text; being last, it needs no break.
            default:
                hints = String.format(Locale.CHINESE, context.getString(R.string.error_hints), context.getString(R.string.unknown_error));

        }
        return hints;
    }

}
