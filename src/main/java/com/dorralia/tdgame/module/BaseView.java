/*
 * Generic view contract that receives its presenter of type T through setPresenter.
 */
package com.dorralia.tdgame.module;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
