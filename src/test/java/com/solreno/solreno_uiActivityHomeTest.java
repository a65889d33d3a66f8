/*
 * Robolectric tests for solreno_uiActivityHome. Each test builds a fresh activity and drives it
 * with clicks, back presses and looper time. It then checks the started intents, the dialogs, the
 * static menu number and the private interstitial field. Settings live in static fields that
 * outlive one activity, so restoreSettings resets the two that the tests change. Ads and consent
 * come from the stub libraries: an interstitial load succeeds on a posted main-looper task, and
 * showing a consent form stores OBTAINED.
 */
package com.solreno;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class solreno_uiActivityHomeTest {

    @After
    public void restoreSettings() {
        // Two tests change these statics; putting them back keeps the changed values from reaching
        // other tests.
        solreno_Ads.Ads_Interstitial_home = "1";
        solreno_uiActivityHome.active_app = "0";
    }

    private static solreno_uiActivityHome start() {
        // setup() takes the activity through create, start and resume, so the start dialog and any
        // posted work exist when the test begins.
        return Robolectric.buildActivity(solreno_uiActivityHome.class).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes and returns the oldest recorded intent, or null, so each
        // call consumes one start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the private field mInterstitialAdH by reflection so a test can tell whether an
     * interstitial is held.
     */
    private static Object interstitial(solreno_uiActivityHome home) throws Exception {
        Field field = solreno_uiActivityHome.class.getDeclaredField("mInterstitialAdH");
        field.setAccessible(true);
        return field.get(home);
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK; any extra flag fails the check.
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsMenuAndPleaseWaitUntilTimer() {
        solreno_uiActivityHome home = start();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[] {R.id.solreno_menu_list1, R.id.solreno_menu_list2, R.id.solreno_menu_list3,
                R.id.solreno_menu_list4, R.id.solreno_menu_list5, R.id.solreno_privacy_policy,
                R.id.solreno_otherapp, R.id.solreno_rateapp}) {
            assertFalse(text(home, id).isEmpty());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please Wait ...", shadowOf((ProgressDialog) dialog).getMessage());
        // Back must not close the wait dialog: it is still showing at 3100 ms and gone by 3147 ms,
        // so the timer lies in that 47 ms window.
        dialog.onBackPressed();
        idle(3100);
        assertTrue(dialog.isShowing());
        idle(47);
        assertFalse(dialog.isShowing());
        // A normal start keeps the home running, unlike the forced-update case below.
        assertFalse(home.isFinishing());
    }

    @Test
    public void startObtainsAdConsent() {
        solreno_uiActivityHome home = start();
        // In the stub, OBTAINED is stored only when a consent form is shown, so this proves that
        // the start path showed the form.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(home).getConsentStatus());
    }

    @Test
    public void menuEntryOpensMainScreenAndShowsTheLoadedInterstitialOnce() throws Exception {
        solreno_uiActivityHome home = start();
        // An ad is held before any click; opening an entry shows it and clears the field, and
        // assertNull(interstitial(home)) checks that.
        assertNotNull(interstitial(home));
        assertStarted(solreno_MainActivity.class, click(home, R.id.solreno_menu_list3));
        assertEquals(3, solreno_uiActivityHome.solreno_menu_number);
        assertNull(interstitial(home));

        // With interstitials set to "0", no ad is held even after the start timer has run.
        solreno_Ads.Ads_Interstitial_home = "0";
        home = start();
        idle(3147);
        assertNull(interstitial(home));
    }

    @Test
    public void mainScreenShowsTheChosenEntry() {
        String[] texts = start().getResources().getStringArray(R.array.solreno_menu_text);
        // Pairs of button id and menu number; the main screen shows element number - 1, so entry 5
        // gives texts[4].
        int[][] entries = {{R.id.solreno_menu_list2, 2}, {R.id.solreno_menu_list5, 5}};
        for (int[] entry : entries) {
            // The chosen entry reaches the main screen only through the static
            // solreno_menu_number, not through the intent's extras.
            Intent intent = click(start(), entry[0]);
            Activity main = Robolectric.buildActivity(solreno_MainActivity.class, intent).setup().get();
            assertEquals(texts[entry[1] - 1], text(main, R.id.solreno_menu_text));
        }
    }

    @Test
    public void privacyPolicyOpensThePolicyScreen() {
        Intent intent = click(start(), R.id.solreno_privacy_policy);
        assertStarted(solreno_Privacy.class, intent);
        // The privacy link sets the menu number to 6, one past the five entries.
        assertEquals(6, solreno_uiActivityHome.solreno_menu_number);
        Activity privacy = Robolectric.buildActivity(solreno_Privacy.class, intent).setup().get();
        // Expects the content frame's first child to be a ViewGroup whose first child is the
        // policy TextView; the casts fail if that layout changes.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.solreno_privacy_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void otherAppsAndRateAppOpenStorePages() {
        solreno_uiActivityHome home = start();
        Intent other = click(home, R.id.solreno_otherapp);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", other.getDataString());
        Intent rate = click(home, R.id.solreno_rateapp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(home.getString(R.string.solreno_rateapplink), rate.getDataString());
    }

    @Test
    public void backAsksToRateYesOpensTheRatingLinkAndNoEndsTheProcess() {
        solreno_uiActivityHome home = start();
        // Lets the start timer finish before back is pressed, so the latest dialog is the rate
        // prompt.
        idle(3147);
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate App", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the tasks that are already due, so the click's work ends before the intent
        // is read.
        idle(0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(home.getString(R.string.solreno_rateapplink), rate.getDataString());

        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A one-element array lets the anonymous SecurityManager record the exit status.
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the No button's
        // exit is seen without stopping the test JVM. The empty checkPermission lets all other
        // checks pass, and finally restores the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle(0);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void forcedUpdateOpensTheAppLinkAndFinishes() {
        // With active_app set to "1", the start shows the update message instead of the wait
        // message.
        solreno_uiActivityHome.active_app = "1";
        solreno_uiActivityHome home = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please Update Your App. Thanks ...", shadowOf((ProgressDialog) dialog).getMessage());
        // Back must not close the update dialog either.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        idle(3147);
        assertFalse(dialog.isShowing());
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(solreno_uiActivityHome.link_app, update.getDataString());
        assertTrue(home.isFinishing());

        // A recreated activity must also start exactly one update intent after the timer: the
        // first read gives a non-null intent, the second gives null.
        ActivityController<solreno_uiActivityHome> recreated = Robolectric.buildActivity(solreno_uiActivityHome.class).setup();
        recreated.recreate();
        idle(3147);
        assertNotNull(shadowOf(recreated.get()).getNextStartedActivity());
        assertNull(shadowOf(recreated.get()).getNextStartedActivity());
    }
}
