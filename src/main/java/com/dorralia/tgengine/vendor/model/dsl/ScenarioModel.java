/*
 * Carries a scenario's list of dialogs and the optional id of the scene to go to next, read from
 * the JSON keys "dialogs" and "goto".
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

import java.util.List;

public class ScenarioModel implements BaseModel {
	@SerializedName("dialogs")
	private List<DialogModel> mDialogs;
	@SerializedName("goto")
	@Nullable
	private String mNextSceneID;

	public List<DialogModel> getDialogs() {
		return mDialogs;
	}

	public void setDialogs(List<DialogModel> dialogs) {
		this.mDialogs = dialogs;
	}

	@Nullable
	public String getNextSceneID() {
		return mNextSceneID;
	}

	public void setNextSceneID(@Nullable String nextSceneID) {
		this.mNextSceneID = nextSceneID;
	}

	public int getDialogSize() {
		// A null list, as when "dialogs" is absent from the JSON, counts as zero dialogs.
		return mDialogs != null ? mDialogs.size() : 0;
	}
}
