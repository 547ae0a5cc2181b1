/*
 * An empty interface with no members or nested types.
 */
package com.dorralia.tdgame.module.setting.contract;

public interface SettingContract {
}
