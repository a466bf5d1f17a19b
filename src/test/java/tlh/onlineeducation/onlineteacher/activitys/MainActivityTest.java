/*
 * Checks the notification prompt on the main screen. While notifications are on, no view with the
 * open button is in the window. Once Robolectric reports them off, a fresh MainActivity shows it.
 * A tap starts the app-details settings for this package and removes the prompt.
 */
package tlh.onlineeducation.onlineteacher.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;

/** The main screen asks for notifications when the app's are turned off. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void notificationsOffShowThePopThatOpensTheAppSettings() {
        TestSupport.reset();
        TestSupport.signIn();
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView().findViewById(R.id.open));

        // This flips the shadowed NotificationManager, so only the activity built next sees
        // notifications as off.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.open).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // The prompt closes itself after opening the settings.
        assertNull(decor.findViewById(R.id.open));
    }
}
