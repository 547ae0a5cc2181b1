/*
 * Holds a role's avatar, description and name as mutable strings with plain getters and setters.
 * The constructor takes them in the order avatar, description, name, unlike RoleItemViewModel.
 */
package com.dorralia.tgengine.modules.roles.model;

public class RoleItem {

    private String mAvatar;
    private String mDesc;
    private String mName;

    public RoleItem(String avatar, String desc, String name) {
        mAvatar = avatar;
        mDesc = desc;
        mName = name;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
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
