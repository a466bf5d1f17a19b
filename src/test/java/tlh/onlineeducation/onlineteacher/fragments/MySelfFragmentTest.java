/*
 * Robolectric tests for the main screen's "myself" tab: the teacher's profile fields, this month's
 * lesson hours, and which screen each entry opens. setUp signs in, switches to the tab and takes
 * the fragment's view by its tag. monthHours asks the server directly, so the expected hours text
 * matches whatever the seed's relative dates produce on the day the test runs. click calls
 * TestSupport.enableClicks before each tap and returns the next activity the main screen started,
 * or null if none.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.activitys.SettingActivity;
import tlh.onlineeducation.onlineteacher.bean.UserBean;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.mine.MyCourseRecordActivity;
import tlh.onlineeducation.onlineteacher.ui.mine.PersonalInformationActivity;
import tlh.onlineeducation.onlineteacher.ui.notice.NoticeActivity;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    private MainActivity main;
    private View me;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_myself).performClick();
        TestSupport.idle();
        me = main.getSupportFragmentManager().findFragmentByTag("myself").getView();
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /** This month's hours as the server counts them (the seed's dates are relative to today). */
    private static String monthHours() {
        return TestSupport.api(Constants.CURRENT_MONTH_COURSE, "{}").getAsJsonObject("data").get("current").getAsString();
    }

    private Intent click(int id) {
        TestSupport.enableClicks();
        me.findViewById(id).performClick();
        TestSupport.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsTheTeacherAndOpensItsScreens() throws IOException {
        String hours = "本月获得" + monthHours() + "课时";
        // Waits for both the name and the hours, since they come from separate answers.
        TestSupport.await(() -> "王明".equals(text(R.id.name)) && hours.equals(text(R.id.course_time_tips)));
        assertEquals("男", text(R.id.sex));
        assertEquals("8年教龄", text(R.id.teach_age));

        Intent person = click(R.id.person_module);
        assertOpens(PersonalInformationActivity.class, person);
        // The profile screen receives the loaded UserBean as its "bean" extra.
        assertEquals("王明", ((UserBean) person.getSerializableExtra("bean")).getRealname());
        assertOpens(MyCourseRecordActivity.class, click(R.id.my_course_time));
        assertOpens(SettingActivity.class, click(R.id.setting));
        assertOpens(NoticeActivity.class, click(R.id.notice));
        // The rate entry starts no screen, so no intent is queued.
        assertNull(click(R.id.rate_module));
    }

    @Test
    public void theProfileArrivingAfterTheMainScreenClosedIsDropped() {
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        closing.get().findViewById(R.id.tab_myself).performClick();
        // Runs the tab switch now so its profile request is in flight before the screen is closed.
        closing.get().getSupportFragmentManager().executePendingTransactions();
        TestSupport.closeBeforeTheAnswers(closing);
    }
}
