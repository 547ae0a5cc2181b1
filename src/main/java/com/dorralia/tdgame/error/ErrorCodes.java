/*
 * Integer error codes shared across the app: -100 marks an undefined error and 1000 to 1010 mark
 * specific failures, which ErrorHandler turns into hint text.
 */
package com.dorralia.tdgame.error;

public interface ErrorCodes {

    int UNDEFINE_ERROR = -100; // 未定义错误

    int CAPTCHA_EXPIRE = 1000;

    int CAPTCHA_NOT_MATCH = 1001;

    int USER_NOT_EXITS = 1002; // 用户不存在

    int PASSWORD_NOT_MATCH = 1003; // 密码错误

    int THIRD_PLATFORM_UNKNOWN = 1004;

    int USER_ALREADY_EXISTS = 1005; // 用户已存在

    int INVALID_REQUEST = 1006;

    int PERMISSION_DENIED = 1007;

    int NO_SUCH_COMMEN = 1008;

    int USER_TOKEN_EXPIRED = 1009;

    int PHONE_NUMBER_ALREADY_USE = 1010;

}
