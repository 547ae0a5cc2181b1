/*
 * Describes one scene as read from JSON. Its id and location id are plain strings, and it may
 * carry a condition, a question, a scenario, an input entry and a monitor, each of which stays
 * null when its key is absent. The class only stores and returns these parts and holds no logic of
 * its own.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

public class SceneModel implements BaseModel {
	@SerializedName("condition")
	@Nullable
	private ConditionModel mCondition;
	@SerializedName("location")
	private String mLocationID;
	@SerializedName("id")
	private String mObjectID;
	@SerializedName("question")
	@Nullable
	private QuestionModel mQuestion;
	@SerializedName("scenario")
	@Nullable
	private ScenarioModel mScenario;
	/**
	 * The JSON key here is "entry", but the field and its accessors use the name input, so code
	 * and data name this part differently.
	 */
	@SerializedName("entry")
	@Nullable
	private InputModel mInput;
	@SerializedName("monitor")
	@Nullable
	private MonitorModel mMonitor;

	@Nullable
	public ConditionModel getCondition() {
		return mCondition;
	}

	public void setCondition(@Nullable ConditionModel condition) {
		this.mCondition = condition;
	}

	public String getLocationID() {
		return mLocationID;
	}

	public void setLocationID(String locationID) {
		this.mLocationID = locationID;
	}

	public String getObjectID() {
		return mObjectID;
	}

	public void setObjectID(String objectID) {
		this.mObjectID = objectID;
	}

	@Nullable
	public QuestionModel getQuestion() {
		return mQuestion;
	}

	public void setQuestion(@Nullable QuestionModel question) {
		this.mQuestion = question;
	}

	@Nullable
	public ScenarioModel getScenario() {
		return mScenario;
	}

	public void setScenario(@Nullable ScenarioModel scenario) {
		this.mScenario = scenario;
	}

	@Nullable
	public InputModel getInput() {
		return mInput;
	}

	public void setInput(@Nullable InputModel input) {
		this.mInput = input;
	}

	@Nullable
	public MonitorModel getMonitor() {
		return mMonitor;
	}

	public void setMonitor(@Nullable MonitorModel monitor) {
		this.mMonitor = monitor;
	}
}
