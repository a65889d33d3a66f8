// Stand-in for Google's User Messaging Platform, which no registry here serves. Showing the form records consent
// as OBTAINED and reports the dismissal.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        ConsentInformation.preferences(activity).edit()
                .putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply();
        listener.onConsentFormDismissed(null);
    }
}
