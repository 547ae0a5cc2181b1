package com.dorralia.tgengine.vendor.model.options;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.vendor.model.dsl.ScenarioModel;

public class NextOption extends OptionModel {
    private ScenarioModel mCurrentScenarioModel;
    private int mCurrentDialogIndex;

    /**
     * The dialog index starts at 0 for each new option. The title comes from the next_option
     * string resource.
     */
    public NextOption(ScenarioModel currentScenarioModel) {
        mCurrentScenarioModel = currentScenarioModel;
        setTitle(ResourceHelper.getString(R.string.next_option));
        mCurrentDialogIndex = 0;
    }

    /**
     * increase the index
     */
    public void increaseDialogIndex() {
        mCurrentDialogIndex++;
    }

    /**
     * get the current dialog index
     * @return current dialog index
     */
    public int getCurrentDialogIndex() {
        return mCurrentDialogIndex;
    }

    /**
     * reset the current dialog index
     * @param currentDialogIndex reset to
     */
    public void setCurrentDialogIndex(int currentDialogIndex) {
        mCurrentDialogIndex = currentDialogIndex;
    }

    /**
     * get the scenario model of the current option
     * @return scenario model of the current option
     */
    public ScenarioModel getCurrentScenarioModel() {
        return mCurrentScenarioModel;
    }
}
