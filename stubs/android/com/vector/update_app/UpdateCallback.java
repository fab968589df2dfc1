// Stand-in for the update library (com.vector.update_app, not served): the steps of a version check.
package com.vector.update_app;

public class UpdateCallback {

    protected UpdateAppBean parseJson(String json) {
        // The JSON is ignored and an empty bean comes back, so isUpdate is false; the library's
        // default reads the fields from the JSON.
        return new UpdateAppBean();
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void noNewApp(String error) {
    }
}
