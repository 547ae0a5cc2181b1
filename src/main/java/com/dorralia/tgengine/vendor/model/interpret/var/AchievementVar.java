/*
 * An expression variable whose type is always Boolean. It keeps only the name-or-id text, so
 * whatever evaluates it must look up the achievement itself.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 成就变量 "ACHI.名称或ID"，其值为成就是否已获得
 */
public class AchievementVar extends BaseVar {
    private String mNameOrId;

    private AchievementVar(String nameOrId) {
        super(BaseVarType.Boolean);
        mNameOrId = nameOrId;
    }

    public static AchievementVar get(String nameOrId) {
        return new AchievementVar(nameOrId);
    }

    public String getNameOrId() {
        return mNameOrId;
    }
}
