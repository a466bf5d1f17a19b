package tlh.onlineeducation.onlineteacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(boolean agreed, String phone, String password) {
        ((CheckBox) activity.findViewById(R.id.check)).setChecked(agreed);
        ((EditText) activity.findViewById(R.id.mobile)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        TestSupport.idle();
    }

    @Test
    public void seedTeacherLogsInAndReachesTheMainScreen() {
        submit(true, TestSupport.PHONE, TestSupport.PASSWORD);

        TestSupport.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SPStaticUtils.getString("token").isEmpty());
        assertEquals("1001", SPStaticUtils.getString("userId"));
        assertFalse(SPStaticUtils.getString("userSig").isEmpty());
        assertEquals("王明", SPStaticUtils.getString("userName"));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }

    @Test
    public void checksRunInOrderAndSendNothing() {
        submit(false, "", "");
        assertEquals("请阅读并同意用户隐私政策和用户服务协议", TestSupport.toast());
        ShadowToast.reset();
        TestSupport.enableClicks();
        submit(true, " ", TestSupport.PASSWORD);
        assertEquals("请输入手机号", TestSupport.toast());
        TestSupport.enableClicks();
        submit(true, TestSupport.PHONE, " ");
        assertEquals("请输入密码", TestSupport.toast());
        TestSupport.enableClicks();
        submit(true, "1234", TestSupport.PASSWORD);
        assertEquals("请输入正确的手机号", TestSupport.toast());
        assertTrue(SPStaticUtils.getString("token").isEmpty());
    }

    @Test
    public void wrongPasswordStoresNoTokenAndStays() {
        submit(true, TestSupport.PHONE, "654321");
        TestSupport.await(() -> "账号或密码错误".equals(TestSupport.toast()));
        assertTrue(SPStaticUtils.getString("token").isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedTokenSkipsTheScreen() {
        SPStaticUtils.put("token", "saved");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
