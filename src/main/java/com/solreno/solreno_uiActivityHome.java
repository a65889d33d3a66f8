/*
 * Runs the app's home screen: five menu buttons open the main screen after recording which one was
 * tapped, and other buttons open the privacy screen, the store rating page and the developer page.
 * On creation it asks the consent library for an update and loads a consent form when one is
 * available. It also requests one interstitial ad when the home ad switch is "1", and shows a
 * blocking progress dialog that a countdown timer later dismisses. When active_app is "1", the
 * dialog asks for an update and a second timer opens link_app and closes this screen. The timers,
 * the ad and the consent form live in fields that library callbacks and onDestroy share.
 */
package com.solreno;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Home activity; all wiring happens in onCreate, and the only later entry points are button
 * clicks, the back key and library callbacks.
 */
public class solreno_uiActivityHome extends AppCompatActivity {

    /**
     * Opened with ACTION_VIEW by the update timer in onCreate. It is public static, so other code
     * can change it before this screen is created.
     */
    public static String link_app = "https://play.google.com/store/apps/details?id";
    /**
     * Reset to 0 on each onCreate, then set to 1–5 by the menu buttons and 6 by the privacy button
     * just before the next screen starts. It is static, so the value outlives this activity.
     */
    public static int solreno_menu_number;

    // APP NEW PERMANEN BLOCK OR R SAFE APP
    public static String active_app = "0";
    public static String link_new_app = "https://downloads.example/redirectapp.json";

    /**
     * solreno_dialog_time is created on both onCreate paths, but solreno_new_app_time only when
     * active_app is "1", which is why onDestroy null-checks only the second.
     */
    private CountDownTimer solreno_dialog_time, solreno_new_app_time;

    Button solreno_menu_list1, solreno_menu_list2, solreno_menu_list3, solreno_menu_list4, solreno_menu_list5;
    Button solreno_privacy_policy;
    Button solreno_otherapp, solreno_rateapp;
    //consent
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Null until a load succeeds, and null again once the ad has shown, failed to show or been
     * dismissed. Show_Ads_Interstitial skips showing while it is null.
     */
    private InterstitialAd mInterstitialAdH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fullscreen flag on the window so this screen draws without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.solreno_activity_home);
        solreno_menu_list1 = findViewById(R.id.solreno_menu_list1);
        solreno_menu_list2 = findViewById(R.id.solreno_menu_list2);
        solreno_menu_list3 = findViewById(R.id.solreno_menu_list3);
        solreno_menu_list4 = findViewById(R.id.solreno_menu_list4);
        solreno_menu_list5 = findViewById(R.id.solreno_menu_list5);
        solreno_privacy_policy = findViewById(R.id.solreno_privacy_policy);
        solreno_otherapp = findViewById(R.id.solreno_otherapp);
        solreno_rateapp = findViewById(R.id.solreno_rateapp);

        solreno_menu_number=0;
        //consent
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The request is asynchronous, so onCreate carries on at once. A failure is ignored, and
        // then no consent form is loaded on this creation.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess(
                    ) {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

        // The load is asynchronous; a menu tap before it completes finds the ad field null and
        // shows no ad.
        Request_Ads_Interstitial();

        // All five menu buttons follow one pattern. For example, tapping the third sets the number
        // to 3, starts the main screen, and then shows the interstitial only if the home switch is
        // "1" and an ad has loaded.
        solreno_menu_list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solreno_menu_number=1;
                Intent intent = new Intent(solreno_uiActivityHome.this, solreno_MainActivity.class);
                // NEW_TASK together with CLEAR_TASK starts the main screen in a fresh task and
                // drops the existing one, so back from there does not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (solreno_Ads.Ads_Interstitial_home.equals("1")) {
                    Show_Ads_Interstitial();
                }
            }
        });
        solreno_menu_list2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solreno_menu_number=2;
                Intent intent = new Intent(solreno_uiActivityHome.this, solreno_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (solreno_Ads.Ads_Interstitial_home.equals("1")) {
                    Show_Ads_Interstitial();
                }
            }
        });
        solreno_menu_list3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solreno_menu_number=3;
                Intent intent = new Intent(solreno_uiActivityHome.this, solreno_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (solreno_Ads.Ads_Interstitial_home.equals("1")) {
                    Show_Ads_Interstitial();
                }
            }
        });
        solreno_menu_list4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solreno_menu_number=4;
                Intent intent = new Intent(solreno_uiActivityHome.this, solreno_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (solreno_Ads.Ads_Interstitial_home.equals("1")) {
                    Show_Ads_Interstitial();
                }
            }
        });
        solreno_menu_list5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solreno_menu_number=5;
                Intent intent = new Intent(solreno_uiActivityHome.this, solreno_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (solreno_Ads.Ads_Interstitial_home.equals("1")) {
                    Show_Ads_Interstitial();
                }
            }
        });
        solreno_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy button records 6 and, unlike the menu buttons, never shows an
                // interstitial.
                solreno_menu_number=6;
                Intent intent = new Intent(solreno_uiActivityHome.this, solreno_Privacy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        solreno_otherapp.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { cross_otherapp(); } });
        solreno_rateapp.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { cross_rateapp(); } });


        // APP NEW PERMANEN BLOCK OR R SAFE APP
        if (active_app.equals("1")){
            // Update path: a non-cancelable dialog blocks the screen until the first timer
            // dismisses it.
            final ProgressDialog mDialog = new ProgressDialog(solreno_uiActivityHome.this);
            mDialog.setMessage("Please Update Your App. Thanks ...");
            mDialog.show();
            mDialog.setCancelable(false);

            // Runs for 3147 ms with ticks every 1049 ms; the ticks do nothing, and only onFinish
            // matters.
            solreno_dialog_time = new CountDownTimer(3147, 1049) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    mDialog.dismiss();
                }
            }.start();
            // Has the same length as the dialog timer, so the dismissal and the store launch
            // happen at about the same time; finish() then closes this screen.
            solreno_new_app_time = new CountDownTimer(3147, 1049) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_app));
                    solreno_uiActivityHome.this.startActivity(intent);
                    solreno_uiActivityHome.this.finish();
                }
            }.start();
        } else {

            // Normal path: the dialog blocks input for a fixed 3147 ms and is not tied to when the
            // consent or ad requests complete.
            final ProgressDialog mDialog = new ProgressDialog(solreno_uiActivityHome.this);
            mDialog.setMessage("Please Wait ...");
            mDialog.show();
            mDialog.setCancelable(false);

            solreno_dialog_time = new CountDownTimer(3147, 1049) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    mDialog.dismiss();
                }
            }.start();
        }

    }

    /**
     * Called only from onCreate, so each activity instance loads at most one interstitial. Because
     * the callback nulls the field after showing, at most one ad is shown per instance.
     */
    private void Request_Ads_Interstitial() {
        if (solreno_Ads.Ads_Interstitial_home.equals("1")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, solreno_Ads.Admob_Interstitial, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The full-screen callback is attached here, before any show call, so
                            // every outcome of showing clears the field.
                            mInterstitialAdH = interstitialAd;
                            mInterstitialAdH.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    mInterstitialAdH = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    mInterstitialAdH = null;
                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAdH = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failed load leaves the field null, and nothing retries it.
                            mInterstitialAdH = null;
                        }
                    });
        }
    }

    /**
     * Checks the switch again even though loading already checked it, so turning the switch off
     * after loading also stops the show.
     */
    private void Show_Ads_Interstitial() {
        if (solreno_Ads.Ads_Interstitial_home.equals("1")) {
            if (mInterstitialAdH != null) {
                mInterstitialAdH.show(this);
            }
        }
    }

    /**
     * The link comes from a string resource. If no app can handle the URI, startActivity throws
     * ActivityNotFoundException, and nothing here catches it.
     */
    protected void cross_rateapp(){
        String textlink = getString(R.string.solreno_rateapplink);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(textlink));
        startActivity(viewIntent);
    }
    protected void cross_otherapp(){
        // Opens a fixed store developer page through whatever app handles ACTION_VIEW for that
        // URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // The countdowns refer to this screen, so they end with it and a recreated screen starts
        // its own.
        solreno_dialog_time.cancel();
        // Only the update path creates this timer, so it can be null here.
        if (solreno_new_app_time != null) {
            solreno_new_app_time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        new MaterialAlertDialogBuilder(this)
                .setTitle("Rate App")
                .setMessage("Do you want to rate the app?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Yes opens the rating page and leaves this screen running underneath.
                    cross_rateapp();
                })
                .setNegativeButton("No", (dialog, which) -> {
                    // No ends the whole process at once, not just this activity.
                    System.exit(0);
                })
                .show();
    }

    /**
     * Loads a consent form and stores it in the field. It shows the form only while the consent
     * status is REQUIRED, and a load failure is ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(
                            ConsentForm consentForm) {
                        solreno_uiActivityHome.this.consentForm = consentForm;
                        // When the status is anything other than REQUIRED, the loaded form is kept
                        // in the field but not shown.
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    solreno_uiActivityHome.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                            }
                                            // Each dismissal loads a fresh form, so the form shows
                                            // again for as long as the status stays REQUIRED. The
                                            // empty OBTAINED check above has no effect.
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }


}
