/*
 * Builds, once in its constructor, the role row view models for the game GameLauncher reports as
 * running, then serves them by size and position in the runtime list's order.
 */
package com.dorralia.tgengine.modules.roles.viewmodel;

import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;

import java.util.ArrayList;
import java.util.List;

public class RolesViewModel {

    private List<RoleItemViewModel> mItems = new ArrayList<>();

    public RolesViewModel() {
        GameLauncher launcher = GameLauncher.getInstance();

        GameModel gameModel = launcher.getRunningGameModel();
        RolesRuntime viewContainer = launcher.getRolesRuntime();

        // With no running game, no RolesRuntime or a null role list, the list stays empty and
        // getSize returns 0.
        if (gameModel != null && viewContainer != null) {
            List<RoleModel> models = viewContainer.getAllRunningRoleModels();
            if (models != null) {
                for (RoleModel model : models) {
                    String iconUrl;
                    iconUrl = model.getPortrait();

                    mItems.add(new RoleItemViewModel(gameModel.getObjectId(), iconUrl, model.getName(), model.getDesc()));
                }
            }
        }
    }

    public int getSize() {
        return mItems.size();
    }

    public RoleItemViewModel getItem(int position) {
        // A position outside [0, getSize()) makes the ArrayList throw IndexOutOfBoundsException.
        return mItems.get(position);
    }
}
