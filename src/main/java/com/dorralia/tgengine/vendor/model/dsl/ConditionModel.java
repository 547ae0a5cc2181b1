/*
 * Groups a list of cases with an "is_random" flag and adds only a null-safe count of the cases.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

import java.util.List;

public class ConditionModel implements BaseModel {

    @SerializedName("cases")
    private List<CaseModel> mCases;

    @SerializedName("is_random")
    private boolean isRandom;

    public List<CaseModel> getCases() {
        return mCases;
    }

    public void setCases(List<CaseModel> cases) {
        mCases = cases;
    }

    public boolean isRandom() {
        return isRandom;
    }

    public void setRandom(boolean random) {
        isRandom = random;
    }

    /**
     * Returns 0 when the "cases" key was absent and the list is null, so callers can loop on this
     * count without their own null check; three cases give 3.
     */
    public int getCaseSize() {
        return mCases != null ? mCases.size() : 0;
    }
}
