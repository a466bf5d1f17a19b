/*
 * Checks the course-record screen against the records of the signed-in teacher: four attendance
 * counts and a list of five rows, then how start and end dates narrow them. Dates are chosen
 * through the real date-picker dialog. awaitShown waits until both the count labels and the
 * adapter size match, because the list fills only after the screen is built. Other cases cover a
 * pull refresh with no dates set, a failed load-more that is followed by a new start date, and
 * answers that arrive after the screen is closed.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.clazz.Screens;

@RunWith(RobolectricTestRunner.class)
public class MyCourseRecordActivityTest {

    private MyCourseRecordActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        activity = Robolectric.buildActivity(MyCourseRecordActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the four count labels with single spaces in the order normal, absent, late, early,
     * which is the order of the expected strings.
     */
    private String counts() {
        return text(R.id.normal) + " " + text(R.id.absent) + " " + text(R.id.late) + " " + text(R.id.early);
    }

    private int rows() {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    private void awaitShown(String expectedCounts, int expectedRows) {
        TestSupport.await(() -> expectedCounts.equals(counts()) && rows() == expectedRows);
    }

    /** Opens a date picker, turns it to the day and confirms. */
    private void pick(int row, LocalDate day) {
        activity.findViewById(row).performClick();
        TestSupport.idle();
        // Searches the dialog's decor view because the picker and its confirm button live in the
        // dialog window, not in the activity's views.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months start at 0 while LocalDate months start at 1, so the month is lowered
        // by one. For example, March 5 is passed as (year, 2, 5).
        TestSupport.find(picker, DatePicker.class, null).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        TestSupport.find(picker, Button.class, "确定").performClick();
        TestSupport.idle();
    }

    @Test
    public void showsTheCountsAndRecordsAndFiltersByDates() {
        awaitShown("正常: 2 缺勤: 1 迟到: 1 早退: 1", 5);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Measures and lays out the recycler by hand at 1080 by 4000 pixels so that it has bound
        // child views; without a layout, getChildAt(0) has nothing to return.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 4000);
        TextView first = recycler.getChildAt(0).findViewById(R.id.lessons_name);
        assertEquals("第3课 静物写生（录播）", first.getText().toString());

        LocalDate today = LocalDate.now();
        // A start date three days back keeps two of the five records: one normal and one late.
        pick(R.id.select_start_date, today.minusDays(3));
        awaitShown("正常: 1 缺勤: 0 迟到: 1 早退: 0", 2);
        assertEquals(today.minusDays(3).toString(), text(R.id.start_date));

        String endLabel = text(R.id.end_date);
        // An end date two days before the start is refused with a toast, and the end label keeps
        // the text it had before.
        pick(R.id.select_end_date, today.minusDays(5));
        assertEquals("结束时间不能早于开始时间", TestSupport.toast());
        assertEquals(endLabel, text(R.id.end_date));

        // An end date equal to the start date is accepted and leaves one record, so a single-day
        // range counts as valid.
        pick(R.id.select_end_date, today.minusDays(3));
        awaitShown("正常: 0 缺勤: 0 迟到: 1 早退: 0", 1);
        assertEquals(today.minusDays(3).toString(), text(R.id.end_date));
    }

    @Test
    public void refreshWithoutDatesReloadsTheRecords() {
        awaitShown("正常: 2 缺勤: 1 迟到: 1 早退: 1", 5);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        refresh.autoRefresh();
        TestSupport.await(() -> !refresh.isRefreshing());
        assertEquals(5, rows());
    }

    @Test
    @Config(qualifiers = "w400dp-h560dp") // the five records outgrow this short screen
    public void aFailedLoadMoreStopsAndNewDatesStartAtTheFirstPage() {
        awaitShown("正常: 2 缺勤: 1 迟到: 1 早退: 1", 5);
        RecyclerView list = activity.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // Scrolls the five rows to their end on the short screen so that the upward pulls that
        // follow act on the bottom of the list.
        list.scrollBy(0, 2000);
        Screens.failedPull(refresh, -400);

        // Page 2 comes back empty; a new start date then shows its range from page 1.
        Screens.pull(refresh, -400);
        TestSupport.await(() -> !refresh.isLoading());
        pick(R.id.select_start_date, LocalDate.now().minusDays(3));
        awaitShown("正常: 1 缺勤: 0 迟到: 1 早退: 0", 2);
    }

    @Test
    public void theRecordsArrivingAfterTheScreenClosedAreDropped() {
        // Builds the screen through create, start and resume only, leaving out the postCreate and
        // visible steps that setup adds, and passes the controller to closeBeforeTheAnswers.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(MyCourseRecordActivity.class).create().start().resume());
    }
}
