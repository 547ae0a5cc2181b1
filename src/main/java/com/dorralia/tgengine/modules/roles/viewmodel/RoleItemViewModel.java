/*
 * Holds the display data for one role row. The avatar is kept as a name and is turned into a
 * Bitmap only when getAvatar is called.
 */
package com.dorralia.tgengine.modules.roles.viewmodel;

import android.graphics.Bitmap;

import com.dorralia.tgengine.manager.GameImageManager;

public class RoleItemViewModel {

    private String mGameId;
    private String mAvatar;
    private String mName;
    private String mDesc;

    public RoleItemViewModel(String gameId, String avatar, String name, String desc) {
        mGameId = gameId;
        mAvatar = avatar;
        mName = name;
        mDesc = desc;
    }

    public Bitmap getAvatar() {
        // Looks the image up by game id and avatar name on every call; this class keeps no cached
        // copy.
        return GameImageManager.getImageByName(mGameId, mAvatar);
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

}
