package com.dorralia.tdgame.dialog;

/**
 * 菜单按钮监听接口
 */

public interface OnMenuButtonClickListener {
    void onMenuButtonClick(ButtonNameEnum buttonName);

    /**
     * TIP and JOIN are never sent by GameVerticalMenuDialog.
     */
    enum ButtonNameEnum {
        STORE,//存档
        READ,//读档
        HELP,//帮助
        TIP,//提示
        ACHIEVEMENT,//成就
        JOIN,//交流
        EXIT,//退出游戏
        RESTART//重新开始游戏

    }
}
