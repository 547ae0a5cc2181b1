/*
 * Feeds a ListView one RoleItemView per role. Rows come from a RolesViewModel created together
 * with the adapter, so they reflect the roles running at that moment.
 */
package com.dorralia.tgengine.modules.roles.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorralia.tgengine.modules.roles.view.RoleItemView;
import com.dorralia.tgengine.modules.roles.viewmodel.RoleItemViewModel;
import com.dorralia.tgengine.modules.roles.viewmodel.RolesViewModel;

public class RoleAdapter extends BaseAdapter {

    private RolesViewModel mRolesViewModel = new RolesViewModel();

    @Override
    public int getCount() {
        return mRolesViewModel.getSize();
    }

    @Override
    public RoleItemViewModel getItem(int position) {
        return mRolesViewModel.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoleItemView v;
        if (convertView == null) {
            v = new RoleItemView(parent.getContext());
        } else {
            // Only RoleItemView rows are ever created here and there is a single view type, so a
            // recycled convertView can be cast and rebound.
            v = (RoleItemView) convertView;
        }

        RoleItemViewModel model = getItem(position);
        // getAvatar fetches the bitmap anew on each bind.
        v.setAvatarImage(model.getAvatar());
        v.setRoleName(model.getName());
        v.setRoleDesc(model.getDesc());

        return v;
    }
}
