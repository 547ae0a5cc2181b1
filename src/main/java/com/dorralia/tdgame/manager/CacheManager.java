package com.dorralia.tdgame.manager;

import android.content.Context;

import com.dorralia.tdgame.comm.util.FileUtil;

import java.io.File;
import java.util.Locale;

/**
 * Game packages live in the app cache dir under game/, one zip per game id and version.
 */
public class CacheManager {

    private static final String GAME_PACKAGE_SUFFIX = ".zip";

    /**
     * 指定游戏包是否已被缓存
     *
     * @param context     上下文
     * @param gameId      游戏 id
     * @param versionCode 游戏的版本
     *
     * @return 返回是否已被缓存
     */
    public static boolean isGamePackageExist(Context context, String gameId, int versionCode) {
        // Checks only that the file exists, not whether its content is complete.
        return getGamePackageFile(context, gameId, versionCode).exists();
    }

    /**
     * 获取指定游戏包的路径
     *
     * @param context     上下文
     * @param gameId      游戏 id
     * @param versionCode 游戏版本
     *
     * @return 绝对的指定游戏包的路径
     */
    public static String getGamePackagePath(Context context, String gameId, int versionCode) {
        return getGamePackageFile(context, gameId, versionCode).getAbsolutePath();
    }

    /**
     * 删除指定的游戏包
     *
     * @param gameId      游戏 id
     * @param versionCode 游戏版本
     *
     * @return 是否删除成功
     */
    public static boolean deleteGamePackage(Context context, String gameId, int versionCode) {
        File gamePackage = getGamePackageFile(context, gameId, versionCode);
        // Only an existing regular file is deleted; a missing file returns false.
        return gamePackage.exists() && gamePackage.isFile() && gamePackage.delete();
    }

    /**
     * 缓存一个已下载好的游戏包资源
     *
     * @param context          上下文
     * @param gameId           游戏 id
     * @param versionCode      游戏版本
     * @param downloadGameFile 已下载好的游戏文件
     */
    public static void cacheGamePackage(Context context, String gameId, int versionCode, File downloadGameFile) {
        // The downloaded file is moved, not copied, to the versioned cache path.
        FileUtil.moveFile(downloadGameFile, getGamePackageFile(context, gameId, versionCode));
    }

    /**
     * 获取指定游戏包
     *
     * @param gameId      游戏 id
     * @param versionCode 游戏版本
     *
     * @return 指定游戏包的 File 对象
     */
    public static File getGamePackageFile(Context context, String gameId, int versionCode) {
        // e.g. gameId "abc" with version 3 maps to game/abc_3.zip; Locale.ENGLISH keeps the digits
        // ASCII.
        return new File(context.getCacheDir(), String.format(Locale.ENGLISH, "game/%s_%d%s", gameId, versionCode, GAME_PACKAGE_SUFFIX));
    }

}
