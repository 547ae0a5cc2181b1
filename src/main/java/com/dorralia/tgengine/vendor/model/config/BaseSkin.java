/*
 * Common parent of the skin classes, carrying only a flag that marks a skin as meant for testing.
 */
package com.dorralia.tgengine.vendor.model.config;

public abstract class BaseSkin {

    /**
     * 皮肤是否将用于测试
     */
    private boolean isTestSkin;

    public boolean isTestSkin() {
        return isTestSkin;
    }

    public void setTestSkin(boolean testSkin) {
        isTestSkin = testSkin;
    }
}
