/*
 * Holds the latest APK update and resource update models and reports the progress of each check.
 * onAction matches the action's type string, keeps the model from the action's data only when the
 * model and its getResult() are both non-null, and then emits one of six status codes through
 * emitStoreChange. A complete action that fails either check is reported as the matching failed
 * status. One instance is created lazily by get and registers itself with the dispatcher on
 * construction.
 */
package com.dorralia.tdgame.stores;

import com.dorralia.tdgame.actions.Action;
import com.dorralia.tdgame.dispatcher.Dispatcher;
import com.dorralia.tdgame.model.UpdateApkModel;
import com.dorralia.tdgame.model.UpdateResModel;

public class UpdateStore extends Store {
    /**
     * Created on the first call to get; every later call returns it and ignores its dispatcher
     * argument.
     */
    private static UpdateStore sGameStore;

    private UpdateApkModel mUpdateApkModel;
    private UpdateResModel mUpdateResModel;

    /**
     * Status codes carried in UpdateStoreChangeEvent.mStatus. GameStore uses the same values 1 to
     * 6, so a listener must check the event class as well as the number.
     */
    public static final int STATUS_UPDATE_APK_ON_GOING = 1;
    public static final int STATUS_UPDATE_APK_COMPLETE = 2;
    public static final int STATUS_UPDATE_APK_FAILED = 3;
    public static final int STATUS_UPDATE_RES_ON_GOING = 4;
    public static final int STATUS_UPDATE_RES_COMPLETE = 5;
    public static final int STATUS_UPDATE_RES_FAILED = 6;

    protected UpdateStore(Dispatcher dispatcher){
        super(dispatcher);
        dispatcher.register(this);
    }

    public static UpdateStore get(Dispatcher dispatcher){
        if(sGameStore == null){
            sGameStore = new UpdateStore(dispatcher);
        }
        return sGameStore;
    }

    public UpdateApkModel getUpdateApkModel(){
        return mUpdateApkModel;
    }

    public UpdateResModel getUpdateResModel(){
        return mUpdateResModel;
    }

    /**
     * Non-static inner class, so each event keeps a reference to the store that emitted it.
     */
    public class UpdateStoreChangeEvent implements StoreChangeEvent {
        public int mStatus;

        public UpdateStoreChangeEvent(int status){
            mStatus = status;
        }
    }

    @Override
    StoreChangeEvent changeEvent(int status) {
        return new UpdateStoreChangeEvent(status);
    }

    @Override
    public void onAction(Action action) {
        // A null type throws NullPointerException in this String switch; unknown types emit
        // nothing.
        switch (action.getType()){
            case "action-update-apk-on-going":
                emitStoreChange(STATUS_UPDATE_APK_ON_GOING);
                break;
            case "action-update-apk-complete":
                int status = STATUS_UPDATE_APK_COMPLETE;
                Object updateApkModel = action.getData().get("key-update-apk");
                if(updateApkModel != null){
                    mUpdateApkModel = (UpdateApkModel)updateApkModel;
                    // A model with a null result counts as a failure. Example: a complete action
                    // whose model has getResult() null leaves mUpdateApkModel null and emits
                    // STATUS_UPDATE_APK_FAILED (3) instead of 2.
                    if(mUpdateApkModel.getResult() == null){
                        mUpdateApkModel = null;
                        status = STATUS_UPDATE_APK_FAILED;
                    }
                }else{
                    mUpdateApkModel = null;
                    status = STATUS_UPDATE_APK_FAILED;
                }
                emitStoreChange(status);
                break;
            // The stored APK model is not cleared here, so getUpdateApkModel can still return a
            // model from an earlier successful check.
            case "action-update-apk-failed":
                emitStoreChange(STATUS_UPDATE_APK_FAILED);
                break;
            case "action-update-res-on-going":
                emitStoreChange(STATUS_UPDATE_RES_ON_GOING);
                break;
            case "action-update-res-complete":
                // Assigns the status variable declared in the APK case, since switch cases share
                // one scope.
                status = STATUS_UPDATE_RES_COMPLETE;
                Object updateResModel = action.getData().get("key-update-res");
                if(updateResModel != null){
                    mUpdateResModel = (UpdateResModel) updateResModel;
                    // Same rule as for the APK model: a null result discards the model and turns
                    // the status into STATUS_UPDATE_RES_FAILED (6).
                    if(mUpdateResModel.getResult() == null){
                        mUpdateResModel = null;
                        status = STATUS_UPDATE_RES_FAILED;
                    }
                }else{
                    mUpdateResModel = null;
                    status = STATUS_UPDATE_RES_FAILED;
                }
                emitStoreChange(status);
                break;
            // Leaves mUpdateResModel as it was, unlike the failure branches of the complete case.
            case "action-update-res-failed":
                emitStoreChange(STATUS_UPDATE_RES_FAILED);
                break;
            default:
                break;
        }
    }
}
