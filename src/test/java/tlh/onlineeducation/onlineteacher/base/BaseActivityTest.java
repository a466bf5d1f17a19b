/*
 * Checks that an IM forced-offline event and an expired user signature each end the session from
 * whichever screen is open. In both cases a toast gives the reason, the saved token, user id and
 * signature are cleared, LoginActivity starts as a new task, and the open screen finishes. Both
 * events go through IMCore for the seed teacher 1001.
 */
package tlh.onlineeducation.onlineteacher.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.blankj.utilcode.util.SPStaticUtils;
import com.tencent.imsdk.IMCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.activitys.SettingActivity;
import tlh.onlineeducation.onlineteacher.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // utilcode keeps the first test's Application; ActivityUtils must watch this test's.
    }

    /**
     * The login intent is read from the application's shadow, not the screen's. The new-task flag
     * is checked because a start outside an activity context needs it.
     */
    private static void assertLoggedOut(Activity screen, String message) {
        assertEquals(message, TestSupport.toast());
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertTrue(SPStaticUtils.getString("userId").isEmpty());
        assertTrue(SPStaticUtils.getString("userSig").isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void imEventsClearTheDataAndReturnToLogin() {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id matches the one signIn() stored. Running the looper then delivers the listener's
        // work to the main thread.
        IMCore.get().forceOffline("1001");
        TestSupport.idle();
        assertLoggedOut(main, "您的帐号已在其它终端登录");

        // The first event cleared the saved data, so the teacher signs in again before the second
        // screen opens.
        TestSupport.signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        IMCore.get().expireUserSig("1001");
        TestSupport.idle();
        assertLoggedOut(settings, "账号已过期，请重新登录");
    }
}
