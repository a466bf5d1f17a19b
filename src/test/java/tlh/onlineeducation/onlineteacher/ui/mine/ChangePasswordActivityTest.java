/*
 * Drives a password change from start to finish. It opens the change screen through the intent the
 * settings screen starts and submits the form three times. The first try has a wrong old password
 * and the second has two new passwords that differ. Only the third, with TestSupport.PASSWORD and
 * two matching new passwords, is expected to close the screen. After the stored preferences are
 * cleared, a fresh login screen must refuse the old password and accept the new one, then start
 * MainActivity.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.activitys.SettingActivity;
import tlh.onlineeducation.onlineteacher.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    /**
     * Types texts into the first texts.length ids in order, then clicks the last id, which each id
     * array keeps for its button. So FORM and LOGIN each hold one id more than the texts passed to
     * them: four ids for three texts, and three ids for two.
     */
    private static void fill(Activity screen, int[] ids, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(texts[i]);
        }
        TestSupport.enableClicks();
        screen.findViewById(ids[ids.length - 1]).performClick();
        TestSupport.idle();
    }

    private static final int[] FORM = {R.id.old_password, R.id.new_password, R.id.confirm_password, R.id.submit};
    private static final int[] LOGIN = {R.id.mobile, R.id.password, R.id.login};

    @Test
    public void refusesWrongOldOrDifferentNewThenTheNewOneLogsIn() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.change_password).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();

        fill(screen, FORM, "000000", "654321", "654321");
        TestSupport.await(() -> "原密码错误".equals(TestSupport.toast()));
        // The mismatch toast is asserted straight after the submit, with no await, so the test
        // expects this check to finish without a server answer and the screen to stay open.
        fill(screen, FORM, TestSupport.PASSWORD, "654321", "654320");
        assertEquals("两次密码输入不一致", TestSupport.toast());
        assertFalse(screen.isFinishing());
        fill(screen, FORM, TestSupport.PASSWORD, "654321", "654321");
        TestSupport.await(screen::isFinishing);
        assertEquals("密码修改成功", TestSupport.toast());

        // Clears the default SharedPreferences so the login screen starts without values saved by
        // the earlier steps.
        SPStaticUtils.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        fill(login, LOGIN, TestSupport.PHONE, TestSupport.PASSWORD);
        TestSupport.await(() -> "账号或密码错误".equals(TestSupport.toast()));
        // Only the new password, the one set in the third submission, is expected to get past the
        // login screen.
        fill(login, LOGIN, TestSupport.PHONE, "654321");
        TestSupport.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
