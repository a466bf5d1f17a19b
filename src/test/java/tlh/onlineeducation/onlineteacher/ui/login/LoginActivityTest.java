/*
 * Robolectric tests of the login screen. They cover a full login that stores the session and
 * reaches MainActivity, the order of the input checks, a wrong password, a failed IM signature
 * request, a stored token that skips the screen, the agreement links, and the privacy tip shown on
 * first start. setUp calls TestSupport.reset before it builds a fresh LoginActivity, so every test
 * starts from that state. submit fills all three inputs before it taps login, so each call fully
 * replaces the values of the call before it.
 */
package tlh.onlineeducation.onlineteacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        // setup() takes the activity through create, start and resume, so a screen that finishes
        // at once on start, as in storedTokenSkipsTheScreen, is already finishing here.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(boolean agreed, String phone, String password) {
        ((CheckBox) activity.findViewById(R.id.check)).setChecked(agreed);
        ((EditText) activity.findViewById(R.id.mobile)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // idle runs after the click so that work the click posts has run before the caller
        // asserts.
        activity.findViewById(R.id.login).performClick();
        TestSupport.idle();
    }

    @Test
    public void seedTeacherLogsInAndReachesTheMainScreen() {
        submit(true, TestSupport.PHONE, TestSupport.PASSWORD);

        // The login answer comes back asynchronously, so the test waits for the screen to finish
        // before it reads the activity it started.
        TestSupport.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token, user id, IM signature and user name all come from the answers to the login
        // and signature requests.
        assertFalse(SPStaticUtils.getString("token").isEmpty());
        assertEquals("1001", SPStaticUtils.getString("userId"));
        assertFalse(SPStaticUtils.getString("userSig").isEmpty());
        assertEquals("王明", SPStaticUtils.getString("userName"));
        // Besides the stored values, the IM SDK itself must report a completed login.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }

    @Test
    public void checksRunInOrderAndSendNothing() {
        // The agreement is unchecked and both fields are empty, yet only the agreement toast
        // shows, so that check runs first.
        submit(false, "", "");
        assertEquals("请阅读并同意用户隐私政策和用户服务协议", TestSupport.toast());
        // Clears Robolectric's record of shown toasts, so each later read sees only the toast from
        // the next submit.
        ShadowToast.reset();
        TestSupport.enableClicks();
        // A phone of one space is reported as missing, so blank input counts as empty. The same
        // holds for the password below.
        submit(true, " ", TestSupport.PASSWORD);
        assertEquals("请输入手机号", TestSupport.toast());
        TestSupport.enableClicks();
        submit(true, TestSupport.PHONE, " ");
        assertEquals("请输入密码", TestSupport.toast());
        TestSupport.enableClicks();
        // "1234" is not blank but still fails the phone format check. The empty token afterwards
        // shows that none of these submits stored a session.
        submit(true, "1234", TestSupport.PASSWORD);
        assertEquals("请输入正确的手机号", TestSupport.toast());
        assertTrue(SPStaticUtils.getString("token").isEmpty());
    }

    @Test
    public void wrongPasswordStoresNoTokenAndStays() {
        // The awaited toast shows that the server rejects this password for the seed phone.
        submit(true, TestSupport.PHONE, "654321");
        TestSupport.await(() -> "账号或密码错误".equals(TestSupport.toast()));
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertFalse(activity.isFinishing());
        // No activity was started, so the screen neither moved on nor finished.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedSignatureRequestLeavesTheTeacherLoggedOut() {
        // The network drops for the IM signature request alone, after the login answer.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // Only the request whose URL equals Constants.USER_SIG fails. The login request passes
            // through unchanged.
            if (chain.request().url().toString().equals(Constants.USER_SIG)) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        submit(true, TestSupport.PHONE, TestSupport.PASSWORD);
        TestSupport.await(() -> "网络连接失败，请稍后重试".equals(TestSupport.toast()));
        // The token is empty even though the login answer itself succeeded, so the session is
        // stored only after the signature arrives.
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertFalse(activity.isFinishing());
        // A freshly built screen also stays open, so the failed attempt left nothing behind that
        // would make it skip, as a stored token does.
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void storedTokenSkipsTheScreen() {
        // Any non-empty token put in before the screen is built makes it finish and start
        // MainActivity.
        SPStaticUtils.put("token", "saved");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the clickable span that covers exactly the given words of the text view. */
    private static void tapLink(TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // A span counts only if the text it covers equals the words exactly. A span that
            // covers more or less text is passed over.
            if (words.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                span.onClick(view);
                return;
            }
        }
        // Reached when no span matches, so a renamed or missing link fails the test.
        throw new AssertionError("no link on " + words);
    }

    /** Checks the WebActivity intent and returns it. */
    private static Intent assertPage(Intent intent, String title, String url) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("webUrl"));
        return intent;
    }

    @Test
    public void agreementLinksOpenThePages() {
        TextView agreement = activity.findViewById(R.id.agreement);
        tapLink(agreement, "用户隐私政策");
        // The privacy intent is kept so that WebActivity can be built from it below.
        Intent privacy = assertPage(shadowOf(activity).getNextStartedActivity(), "隐私政策", Constants.PRIVACY_POLICY);
        tapLink(agreement, "用户服务协议");
        assertPage(shadowOf(activity).getNextStartedActivity(), "服务协议", Constants.SERVICE_AGREEMENT);

        // Building WebActivity from the captured intent checks that the screen shows the title
        // extra and loads the webUrl extra.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(Constants.PRIVACY_POLICY, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page's popups (a select's list) need the activity's window.
        assertSame(web, web.findViewById(R.id.web_view).getContext());
    }

    private static TextView tip(LoginActivity screen) {
        // The tip is looked up through the window's decor view. The lookup returns null once the
        // tip is gone.
        return screen.getWindow().getDecorView().findViewById(R.id.content);
    }

    @Test
    public void privacyTipOnTheFirstStartOpensThePages() {
        // Right after setup, on the first start in this test, the tip is already showing.
        TextView content = tip(activity);
        assertNotNull(content);
        tapLink(content, "《服务协议》");
        assertPage(shadowOf(activity).getNextStartedActivity(), "服务协议", Constants.SERVICE_AGREEMENT);
        tapLink(content, "《隐私政策》");
        assertPage(shadowOf(activity).getNextStartedActivity(), "隐私政策", Constants.PRIVACY_POLICY);
    }

    @Test
    public void privacyTipConfirmGoesOnAndCancelLeaves() {
        // Confirm closes the tip and keeps the login screen open.
        activity.getWindow().getDecorView().findViewById(R.id.confirm).performClick();
        assertNull(tip(activity));
        assertFalse(activity.isFinishing());
        // Clearing the default store does not bring the tip back, so the consent is kept in the
        // "privacy" store, which is cleared next.
        SPStaticUtils.clear();
        assertNull(tip(Robolectric.buildActivity(LoginActivity.class).setup().get()));

        SPUtils.getInstance("privacy").clear();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancel finishes the screen. The tip shows again on the next start, so cancelling records
        // no consent.
        again.getWindow().getDecorView().findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
        assertNotNull(tip(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }
}
