/*
 * Drives the settings screen of a signed-in teacher. The policy and agreement rows start
 * WebActivity with a title and a URL from Constants. Exit logs out of IM, clears the saved token
 * and user id, starts LoginActivity and finishes the screen. The update check shows the server's
 * latest version in a dialog, or a toast when there is none. setUp resets the server and
 * preferences before building the screen, so every test starts from the same seed data.
 */
package tlh.onlineeducation.onlineteacher.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.blankj.utilcode.util.SPStaticUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.WebActivity;
import tlh.onlineeducation.onlineteacher.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;
    private SettingActivity activity;

    @Before
    public void setUp() {
        // The server is kept so the update test can change the version it reports.
        server = TestSupport.reset();
        // utilcode keeps the first test's Application; ActivityUtils must watch this test's.
        TestSupport.signIn();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Running the looper first lets posted click work start its activity. getNextStartedActivity
     * then hands over the oldest intent not yet read.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void policyAndAgreementOpenTheirPages() {
        Intent about = click(R.id.about);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("隐私政策", about.getStringExtra("title"));
        assertEquals(Constants.PRIVACY_POLICY, about.getStringExtra("webUrl"));
        Intent agreement = click(R.id.agreement);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("服务协议", agreement.getStringExtra("title"));
        assertEquals(Constants.SERVICE_AGREEMENT, agreement.getStringExtra("webUrl"));
    }

    @Test
    public void exitLogsOutToTheLoginScreen() {
        Intent next = click(R.id.exit);
        // The IM logout is checked through V2TIMManager, so the exit reached the IM service and
        // not only the preferences.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertTrue(SPStaticUtils.getString("userId").isEmpty());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkUpdateShowsTheNewVersionOrNone() {
        click(R.id.check_update);
        View decor = activity.getWindow().getDecorView();
        // The dialog appears only after the HTTP answer, which arrives on another thread, so await
        // keeps running the main looper until the version view exists.
        TestSupport.await(() -> decor.findViewById(R.id.version) != null);
        assertEquals("v 1.1.0", ((TextView) decor.findViewById(R.id.version)).getText().toString());
        assertEquals("1. 课件库支持复制\n2. 修复已知问题", ((TextView) decor.findViewById(R.id.describe)).getText().toString());
        assertEquals(View.VISIBLE, decor.findViewById(R.id.close).getVisibility());

        decor.findViewById(R.id.update).performClick();
        // The update button starts a VIEW intent with the APK MIME type, which hands the download
        // to the package installer.
        Intent install = tlh.onlineeducation.onlineteacher.ui.clazz.Screens.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // With the latest version set to 1, "1.0", the same check ends in the no-new-version toast
        // instead of the dialog.
        server.setLatestVersion(1, "1.0");
        click(R.id.check_update);
        TestSupport.await(() -> "没有新版本".equals(TestSupport.toast()));
    }
}
