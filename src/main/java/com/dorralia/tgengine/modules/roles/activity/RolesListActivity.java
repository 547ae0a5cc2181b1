/*
 * Shows the roles of the game named by the ARG_GAME_ID extra in a list. Tapping a role makes it
 * the main role and opens MultiSceneActivity for the same game. onCreate launches the game through
 * GameLauncher before building RoleAdapter, whose view model reads the running roles when it is
 * constructed. selectRole reads the role list again and indexes it by the tapped position.
 */
package com.dorralia.tgengine.modules.roles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.multiscenes.activity.MultiSceneActivity;
import com.dorralia.tgengine.modules.roles.adapter.RoleAdapter;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;

import java.util.List;

public class RolesListActivity extends AppCompatActivity {

    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roles);

        // Launches the game DetailActivity passed, before the adapter reads its roles.
        GameLauncher.getInstance().launchGameById(getIntent().getStringExtra(IntentArgs.ARG_GAME_ID));
        mListView = (ListView) findViewById(R.id.lv_roles);
        RoleAdapter adapter = new RoleAdapter();
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectRole(position);
            }
        });
    }

    /**
     * Does nothing unless a game is running, its RolesRuntime exists, the role list is non-null
     * and position lies in [0, size). Position 2 selects the third role, which lines up with the
     * third row as long as the runtime's list keeps the order the adapter saw.
     */
    public void selectRole(int position) {
        GameLauncher launcher = GameLauncher.getInstance();
        if (launcher.getRunningGameModel() != null) {
            RolesRuntime viewContainer = launcher.getRolesRuntime();
            if (viewContainer != null) {
                List<RoleModel> models = viewContainer.getAllRunningRoleModels();
                if (models != null && position >= 0 && position < models.size()) {
                    viewContainer.selectMainRole(models.get(position));
                    Intent intent = new Intent(this, MultiSceneActivity.class);
                    intent.putExtra(IntentArgs.ARG_GAME_ID, launcher.getRunningGameModel().getObjectId());
                    startActivity(intent);
                }
            }
        }
    }
}
