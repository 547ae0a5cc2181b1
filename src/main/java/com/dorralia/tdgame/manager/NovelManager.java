package com.dorralia.tdgame.manager;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 小说管理器类
 */
public class NovelManager {

    /**
     * e.g. novelId 12 gives full_12.
     */
    public static String getNovelFileName(int novelId) {
        return String.format(Locale.ENGLISH, "full_%d", novelId);
    }

    /**
     * 获取指定小说参照 Android 设备外部存储的相对路径
     *
     * @param novelId 小说 id
     * @param format  小说文件格式
     *
     * @return 该小说参照 Android 设备外部存储的相对路径
     */
    public static String getNovelFilePathInExternalStorage(int novelId, String format) {
        // e.g. novelId 12 with format "txt" gives DIR/novel/book12/full_12.txt.
        return getRelativeDirPathOfNovelInExternalStorage(novelId) + String.format("/%s.%s", getNovelFileName(novelId), format);
    }

    /**
     * 根据格式获取指定小说文件
     *
     * @param novelId 小说 id
     * @param format  小说文件格式
     *
     * @return 该格式的小说文件
     */
    public static File getNovelFile(int novelId, String format) {
        // Builds the path only; no folder is created here.
        return new File(Environment.getExternalStorageDirectory(), getNovelFilePathInExternalStorage(novelId, format));
    }

    /**
     * 指定小说文件是否存在
     *
     * @param novelId 小说 id
     * @param format  小说文件格式
     *
     * @return true 表示该文件存在，否则表示该文件不存在
     */
    public static boolean isNovelExisted(int novelId, String format) {
        File novelFile = getNovelFile(novelId, format);
        // A directory at this path does not count as the novel file.
        return novelFile.exists() && !novelFile.isDirectory();
    }

    /**
     * 获取与 Android 设备外部存储存放全本小说文件根路径的相对路径
     *
     * @return 该路径相对于 Android 设备外部存储的相对路径
     */
    public static String getRelativeNovelDirPathInExternalStorage() {
        return AppDirHelper.DIR + "/novel";
    }

    /**
     * 获取小说存放的根绝对路径
     *
     * @return 小说存放的根绝对路径
     */
    public static String getAbsoluteNovelDirPath() {
        File scriptDir = new File(Environment.getExternalStorageDirectory(), getRelativeNovelDirPathInExternalStorage());
        // The directory is created on first request; the result of mkdirs is not checked.
        if (!scriptDir.exists())
            scriptDir.mkdirs();
        return scriptDir.getAbsolutePath();
    }

    /**
     * 获取指定小说的绝对存储路径
     *
     * @param novelId 小说 id
     *
     * @return 该小说的绝对存储路径
     */
    public static String getDirPathOfNovel(int novelId) {
        File scriptDir = new File(Environment.getExternalStorageDirectory(), getRelativeDirPathOfNovelInExternalStorage(novelId));
        // Creates this novel's book<id> folder when missing, ignoring the result of mkdirs.
        if (!scriptDir.exists())
            scriptDir.mkdirs();
        return scriptDir.getAbsolutePath();
    }

    /**
     * 获取指定小说参照 Android 设备外部存储的相对路径
     *
     * @param novelId 小说 id
     *
     * @return 该小说目录参照 Android 设备外部存储的相对路径
     */
    public static String getRelativeDirPathOfNovelInExternalStorage(int novelId) {
        return getRelativeNovelDirPathInExternalStorage() + "/book" + novelId;
    }

}
