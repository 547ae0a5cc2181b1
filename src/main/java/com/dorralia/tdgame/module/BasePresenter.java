/*
 * Minimal presenter contract whose only member is a start() entry point.
 */
package com.dorralia.tdgame.module;

public interface BasePresenter {

    void start();

}
