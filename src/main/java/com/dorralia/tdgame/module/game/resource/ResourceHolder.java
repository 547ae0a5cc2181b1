/*
 * Contract for an object that reports resource unzipping, state and progress, and stores a
 * resource version.
 */
package com.dorralia.tdgame.module.game.resource;

public interface ResourceHolder {
    void showUnzippingResource();
    void showUnzipResourceCompleted();
    void updateResourceState(ResourceProcessor.GameState state, double progress);
    void setResourceVersion(int resourceVersion);
    int getResourceVersion();
}
