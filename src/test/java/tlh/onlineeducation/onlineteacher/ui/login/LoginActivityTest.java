package tlh.onlineeducation.onlineteacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        SPStaticUtils.clear();
        IMCore.get().reset();
    }

    @Test
    public void seedTeacherLogsInAndReachesTheMainScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        ((EditText) activity.findViewById(R.id.mobile)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.password)).setText("123456");
        activity.findViewById(R.id.login).performClick();

        TestSupport.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SPStaticUtils.getString("token").isEmpty());
        assertEquals("1001", SPStaticUtils.getString("userId"));
        assertFalse(SPStaticUtils.getString("userSig").isEmpty());
        assertEquals("王明", SPStaticUtils.getString("userName"));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }
}
