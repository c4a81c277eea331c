/*
 * Pairs a name with the Activity that created it. The object keeps that Activity reference for as
 * long as it lives.
 */
package ro.privatra.android.model;

import android.app.Activity;

public class FilterData {

    String name;
    Activity caller_activity;

    public FilterData(Activity caller_activity , String name)
    {
        this.name = name;
        this.caller_activity = caller_activity;
    }

    public String getName() {
        return name;
    }

    public Activity getActivity() {
        return caller_activity;
    }

}
