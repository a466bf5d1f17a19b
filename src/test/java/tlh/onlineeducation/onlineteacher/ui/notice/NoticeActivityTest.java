/*
 * Tests the notice screen's two pages, notices and announcements, against the server's answers for
 * the signed-in teacher. The screen is 2000dp tall so that every row is laid out as a child view.
 * Rows are found in the recycler of the fragment of each page type and tapped directly, and each
 * tap's started intent is read back through Screens.started. Notice taps are checked for where
 * they lead: a class's lessons, a class's info tab or a homework to correct. The announcement case
 * also asks the server whether the item became read. Two more cases cover a failed refresh and
 * answers that arrive after the screen has closed.
 */
package tlh.onlineeducation.onlineteacher.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;


import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.CorrectingHomeworkActivity;
import tlh.onlineeducation.onlineteacher.ui.notice.fragment.AnnouncementFragment;
import tlh.onlineeducation.onlineteacher.ui.notice.fragment.NoticeFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // room for every row
public class NoticeActivityTest {

    private NoticeActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        TestSupport.idle();
    }

    /**
     * Returns the recycler of the first fragment of the given type that the activity's fragment
     * manager holds, and fails the test when it holds none.
     */
    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent tap(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        return tlh.onlineeducation.onlineteacher.ui.clazz.Screens.started();
    }

    @Test
    public void noticesOpenTheLessonsTheLeaveAndTheHomeworkToCorrect() {
        RecyclerView notices = list(NoticeFragment.class);
        // Waits for four bound child rows; the tall screen qualifier is what lets all of them
        // exist as children at once.
        TestSupport.await(() -> notices.getChildCount() == 4);
        View first = notices.getChildAt(0);
        assertEquals("直播即将开始", text(first, R.id.title));
        // The expected time is today's date plus a fixed clock time, so the notice data is dated
        // relative to the day the test runs.
        assertEquals(LocalDate.now() + " 07:30", text(first, R.id.time));
        assertEquals("速写 第2课 动态线 即将开始，请准时进入教室。", text(first, R.id.content));

        // LIVE_BEGIN for class 3, where the teacher is assistant (role 2): its lessons, as type 1.
        Intent live = tap(notices, 0);
        assertEquals(ClassActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(3, live.getIntExtra("id", 0));
        assertEquals(1, live.getIntExtra("type", -1));
        assertFalse(live.hasExtra("index"));

        // STUDENT_LEAVE for class 1 (role 1): the class's 班级信息 tab, as type 0.
        Intent leave = tap(notices, 2);
        assertEquals(1, leave.getIntExtra("id", 0));
        assertEquals(0, leave.getIntExtra("type", -1));
        // Building a real ClassActivity from the leave intent shows where it lands: pager item 2,
        // counted from zero, which is the third page.
        ClassActivity clazz = Robolectric.buildActivity(ClassActivity.class, leave).setup().get();
        assertEquals(2, ((ViewPager) clazz.findViewById(R.id.pager)).getCurrentItem());

        // WORK_SUBMIT: the homework's detail is fetched and opened for correcting.
        Intent work = tap(notices, 3);
        assertEquals(CorrectingHomeworkActivity.class.getName(), work.getComponent().getClassName());
        // The homework arrives as a Serializable extra named bean. Id 501 and its content show
        // that the detail was fetched before the correcting screen was started.
        HomeworkBean.RecordsBean bean = (HomeworkBean.RecordsBean) work.getSerializableExtra("bean");
        assertEquals(501, bean.getId());
        assertEquals("完成立方体与圆柱体组合结构素描一张。", bean.getContent());
    }

    @Test
    public void anAnnouncementOpensAndIsMarkedRead() {
        TabLayout tabs = activity.findViewById(R.id.tab);
        // Clicks the view of the tab at index 1, the second tab, to bring up the announcements
        // page.
        tabs.getTabAt(1).view.performClick();
        TestSupport.idle();
        RecyclerView announcements = list(AnnouncementFragment.class);
        TestSupport.await(() -> announcements.getChildCount() == 3);
        View first = announcements.getChildAt(0);
        // Announcement times are two days before today at 10:00:00. The list shows the date and
        // time, and the detail also adds the weekday.
        String day = LocalDate.now().minusDays(2).toString();
        assertEquals("教师端新版本上线", text(first, R.id.title));
        assertEquals(day + " 10:00:00", text(first, R.id.time));
        // Before the tap, the server must still list announcement 1 as unread, so a later read
        // state can only come from opening it.
        assertFalse(readByMe());

        Intent open = tap(announcements, 0);
        AnnouncementDetailActivity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, open).setup().get();
        assertEquals("教师端新版本上线", ((TextView) detail.findViewById(R.id.announcement_title)).getText().toString());
        assertEquals("新版教师端支持课件库复制到我的资料。", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so subtracting one
        // indexes the seven characters from the Monday one. A Wednesday gives value 3 and index 2.
        String week = "周" + "一二三四五六日".charAt(LocalDate.now().minusDays(2).getDayOfWeek().getValue() - 1);
        assertEquals(day + " " + week + " 10:00:00", ((TextView) detail.findViewById(R.id.time)).getText().toString());
        // Waits for the server to report the read state rather than asserting it, since marking it
        // read happens after the detail screen opens.
        TestSupport.await(this::readByMe);
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheNotices() {
        RecyclerView notices = list(NoticeFragment.class);
        TestSupport.await(() -> notices.getChildCount() == 4);
        // Takes the refresh layout as the recycler's direct parent, so this cast depends on the
        // list sitting directly inside it.
        SmartRefreshLayout refresh = (SmartRefreshLayout) notices.getParent();
        // Going offline only after the four rows have arrived makes the refresh fail while the
        // earlier rows stay in the adapter.
        TestSupport.offline(true);
        refresh.autoRefresh();
        TestSupport.await(() -> !refresh.isRefreshing());
        assertEquals("网络连接失败，请稍后重试", TestSupport.toast());
        assertEquals(4, notices.getAdapter().getItemCount());
    }

    /** Waits, without running the main thread, until every request's answer is queued on it. */
    @Test
    public void listAnswersArrivingAfterTheScreenClosedAreDropped() {
        // Builds a second screen with its controller kept for closing, and points activity at it
        // so that list searches this screen's fragments and not those of the one setUp built.
        ActivityController<NoticeActivity> screen = Robolectric.buildActivity(NoticeActivity.class).setup();
        activity = screen.get();
        TestSupport.await(() -> list(NoticeFragment.class).getChildCount() == 4);
        // The teacher refreshes the notices, opens the announcements and leaves before the answers.
        ((SmartRefreshLayout) list(NoticeFragment.class).getParent()).autoRefresh();
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).view.performClick();
        // Passes the controller on while the notice refresh and the announcement load are both
        // still unanswered.
        TestSupport.closeBeforeTheAnswers(screen);
    }

    /** Whether the server lists announcement 1 as read by the signed-in teacher. */
    private boolean readByMe() {
        for (JsonElement item : TestSupport.api(Constants.ANNOUNCEMENT_LIST, "{\"page\":{\"current\":1,\"size\":10},\"data\":{}}")
                .getAsJsonObject("data").getAsJsonArray("records")) {
            if (item.getAsJsonObject().get("id").getAsInt() == 1) {
                return item.getAsJsonObject().get("isRead").getAsInt() == 1;
            }
        }
        throw new AssertionError("announcement 1 not listed");
    }
}
