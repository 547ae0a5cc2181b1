/*
 * Locates, checks and deletes per-game script folders under the .TDGame/game directory of external
 * storage; both checks and deletes build their paths from getAbsoluteGameScriptPath, which creates
 * that root if needed.
 */
package com.dorralia.tdgame.manager;

import android.os.Environment;

import com.dorralia.tdgame.comm.util.FileUtil;

import java.io.File;

public class GameManager {

    /**
     * 游戏文件夹是否存在
     *
     * @param gameName 游戏文件夹
     *
     * @return true 表示存在，否则表示不存在
     */
    public static boolean isGameExisted(String gameName) {
        File file = new File(getAbsoluteGameScriptPath(), gameName);
        return file.exists() && file.isDirectory();
    }

    /**
     * 删除指定游戏的所有脚本
     *
     * @param gameName 游戏名称
     */
    public static void deleteGameFile(String gameName) {
        FileUtil.deleteDir(new File(getAbsoluteGameScriptPath(), gameName));
    }

    /**
     * 获取 SD 卡游戏脚本的相对路径
     *
     * @return SD 卡游戏脚本相对路径
     */
    public static String getRelativeGameScriptPathInExternalStorage() {
        return AppDirHelper.DIR + "/game";
    }

    /**
     * 获取游戏脚本的绝对路径
     *
     * @return 游戏脚本的绝对路径
     */
    public static String getAbsoluteGameScriptPath() {
        // Creating the root here means callers get the path of an existing directory; a game
        // counts as present only if its named entry in it is a directory.
        File scriptDir = new File(Environment.getExternalStorageDirectory(), getRelativeGameScriptPathInExternalStorage());
        if (!scriptDir.exists())
            scriptDir.mkdirs();
        return scriptDir.getAbsolutePath();
    }

}
