/*
 * Robolectric tests that drive the main screen's timetable tab: the month calendar, the list of
 * the selected day's lessons, and each lesson row's buttons, all checked against the seeded
 * backend reached through TestSupport. setUp resets the seed, signs teacher 1001 in, clears
 * BaseApplication.liveBean and builds MainActivity, so every test starts from the same data.
 * Answers arrive asynchronously, so the checks poll with TestSupport.await rather than asserting
 * right after a tap. expect derives the marked days and the listed lessons from OTHER_DAYS and
 * today, which lets the same assertions hold on any calendar date. status reads the server's copy
 * of a lesson, so a test can tell whether a tap changed the lesson or left it alone.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.IMCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.ui.clazz.LiveAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.Screens;

/**
 * The very tall window lets the RecyclerView lay out a row for every lesson of a day, since only
 * laid-out rows can be read back as views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CurriculumTableFragmentTest {

    /** The seed's lessons of teacher 1001 away from today, one a day: day offset → lesson name. */
    private static final Map<Integer, String> OTHER_DAYS = Map.of(-10, "色彩 第1课 工具介绍", -7, "第1课 几何体结构",
            -5, "色彩 第2课 色相环", -3, "第2课 明暗五调子", -2, "第3课 静物写生（录播）", 2, "第6课 综合练习",
            4, "色彩 第5课 调色示范（录播）");

    /**
     * Fixed once per test instance, so every date a test derives uses the same day as the seed's
     * lessons, which are placed relative to today.
     */
    private final LocalDate today = LocalDate.now();
    private MainActivity activity;
    private RecyclerView list;
    private CalendarView calendar;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        // A fresh LiveBean, so the denied-camera test can see that its id is still 0 when nothing
        // starts.
        BaseApplication.liveBean = new LiveBean();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler);
        calendar = activity.findViewById(R.id.calendarView);
    }

    @Test
    public void monthMarksTodaysLessonsAnotherDayAndOtherMonths() {
        assertEquals("课程表", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Today has five lessons; only two of their names are checked here.
        expect(today, "第4课 石膏头像", "色彩 补充 笔触练习（录播）");

        // Picks a day in the shown month that has exactly one lesson: offsets 2 and -3 are both in
        // OTHER_DAYS. If today is the 30th of a 30-day month, today+2 falls in the next month, so
        // the 27th is used instead.
        LocalDate other = today.plusDays(2).getMonth() == today.getMonth() ? today.plusDays(2) : today.minusDays(3);
        cell(other).performClick();
        expect(other);

        // Switching months selects the first day of the new month, which is why the expected day
        // is day 1 of that month.
        activity.findViewById(R.id.next_month).performClick();
        expect(today.withDayOfMonth(1).plusMonths(1));
        activity.findViewById(R.id.last_month).performClick();
        expect(today); // back on today, whose answers land before the next month is asked for
        activity.findViewById(R.id.last_month).performClick();
        expect(today.withDayOfMonth(1).minusMonths(1));
    }

    /**
     * Granting both permissions up front lets the confirm tap go straight into the classroom,
     * without a system dialog.
     */
    @Test
    public void startingALiveLessonConfirmsThenEntersTheClassroom() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        View row = lessonRow("第5课 头像明暗");
        assertEquals("开始上课", Screens.shown(row, R.id.join_classroom));
        row.findViewById(R.id.join_classroom).performClick();
        ConfirmPop confirm = Screens.popup(activity, ConfirmPop.class);
        assertEquals("是否确定上课？", Screens.shown(confirm, R.id.title));
        confirm.findViewById(R.id.confirm).performClick();

        // Lesson 105 is the one not yet begun. After the confirm, its details are copied into
        // BaseApplication.liveBean and teacher 1001 joins IM group "105".
        assertEquals(List.of(105, 0), Screens.classroom());
        LiveBean live = BaseApplication.liveBean;
        assertEquals(List.of(105, "第5课 头像明暗", "15:30", 1001),
                List.of(live.getCourseId(), live.getName(), live.getEndTime(), live.getMainTeacher()));
        // Starting moves the lesson on the server to status 3; the denied-camera test shows it
        // stays at 2 when nothing starts.
        assertEquals(3, status(105));
        assertTrue(IMCore.get().members("105").stream().anyMatch(m -> m.userId.equals("1001")));
    }

    @Test
    public void deniedCameraShowsTheMessageAndStartsNothing() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        lessonRow("第5课 头像明暗").findViewById(R.id.join_classroom).performClick();
        Screens.popup(activity, ConfirmPop.class).findViewById(R.id.confirm).performClick();
        // Lets the permission request posted after the confirm tap reach the activity, so that it
        // can be read back below.
        TestSupport.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Answers the request as a denial of both permissions, one result for each of the two
        // requested.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.idle();

        assertEquals("相机权限获取失败", TestSupport.toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Drains every intent the application still has queued. Any intent naming a component
        // would mean one of the app's own screens was opened.
        for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // only the system's permission dialog
        }
        assertEquals(0, BaseApplication.liveBean.getId());
        assertEquals(2, status(105));
    }

    @Test
    public void enteringALessonAlreadyGoingLogsInToImFirst() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Logging out first shows that entering a lesson that is already going logs the teacher
        // back in to the IM before entering.
        Screens.imLogout();
        View row = lessonRow("第4课 石膏头像");
        assertEquals("进入教室", Screens.shown(row, R.id.join_classroom));
        row.findViewById(R.id.join_classroom).performClick();

        assertEquals(List.of(104, 0), Screens.classroom());
        // A lesson that is already going opens the classroom directly, with no confirm popup.
        assertNull(Screens.popup(activity, ConfirmPop.class));
        assertEquals("1001", IMCore.get().loginUser());
    }

    @Test
    public void liveLessonShowsItsStudentsBeforeAndItsAttendanceWhileGoing() {
        View notBegun = lessonRow("第5课 头像明暗");
        assertEquals("查看学员", Screens.shown(notBegun, R.id.look_student));
        notBegun.findViewById(R.id.look_student).performClick();
        View students = Screens.open(activity, LiveAttendanceActivity.class, 4);
        // Before the lesson starts, the attendance counts show "-" instead of numbers.
        assertEquals(List.of("查看学员", "正常: -", "请假: -", "缺勤: -", "迟到: -"),
                Screens.texts(students, R.id.title, R.id.normal, R.id.leave, R.id.absenteeism, R.id.late));
        RecyclerView studentRows = students.findViewById(R.id.recycler);
        assertEquals(List.of("正式", "正式", "补课", "试听"), Screens.column(studentRows, R.id.student_type));
        assertEquals(List.of("-", "-", "已请假", "-"), Screens.column(studentRows, R.id.student_state));

        View going = lessonRow("第4课 石膏头像");
        assertEquals("查看出勤", Screens.shown(going, R.id.look_student));
        going.findViewById(R.id.look_student).performClick();
        View attendance = Screens.open(activity, LiveAttendanceActivity.class, 4);
        // While the lesson is going, the real counts appear: 1 normal, 0 on leave, 2 absent, 1
        // late.
        assertEquals(List.of("查看出勤", "正常: 1", "请假: 0", "缺勤: 2", "迟到: 1"),
                Screens.texts(attendance, R.id.title, R.id.normal, R.id.leave, R.id.absenteeism, R.id.late));
    }

    @Test
    public void rowsShowTheDetailsAndButtonsOfTheirTypeStatusAndSignIn() {
        // Waits until all five of today's rows are bound. Each entry in the expected list pairs a
        // row's status with its two buttons, in list order.
        TestSupport.await(() -> Screens.rows(list).size() == 5);
        assertEquals(List.of("进行中 -/查看出勤", "进行中 进入教室/查看出勤", "进行中 -/代学员签到",
                "未开始 开始上课/查看学员", "未开始 -/查看学员"), Screens.buttons(list));
        View going = Screens.row(list, R.id.course_content, "第4课 石膏头像");
        assertEquals(List.of("素描基础", "班级: 周末素描提高班", "上课时间: " + today + " 09:00-11:00", "上课教室: A101教室",
                "主讲老师: 王明", "课节概要: 准备石膏像照片"), Screens.texts(going, R.id.name,
                R.id.clazz_name, R.id.course_time, R.id.classroom, R.id.teacher, R.id.prepare));
        // A lesson without a summary hides the summary line completely.
        assertNull(Screens.shown(Screens.row(list, R.id.course_content, "第5课 头像明暗"), R.id.prepare));
        assertEquals("线下课地点: 北京市朝阳区建国路8号",
                Screens.shown(Screens.row(list, R.id.course_content, "色彩 第3课 冷暖关系"), R.id.address));

        // ended lessons: homework is offered after an attended lesson without any; nothing after an unattended one
        select(today.minusDays(3));
        assertEquals(List.of("已结束 布置作业/查看出勤"), Screens.buttons(list));
        select(today.minusDays(5));
        assertEquals(List.of("已结束 -/-"), Screens.buttons(list));
    }

    @Test
    public void theMonthArrivingAfterTheMainScreenClosedIsDropped() {
        // A second main screen is closed before its month answer arrives; TestSupport checks that
        // the late answer is ignored.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(MainActivity.class).create().start().resume());
    }

    /** Taps a day of this month or the last one. */
    private void select(LocalDate day) {
        String label = ((TextView) activity.findViewById(R.id.current_month)).getText().toString();
        // The label is year-month with the month number unpadded, for example ending in "-3" for
        // March. select only ever steps back one month, so it cannot reach a day two months back.
        if (!label.equals(day.getYear() + "-" + day.getMonthValue())) {
            activity.findViewById(R.id.last_month).performClick();
            expect(day.withDayOfMonth(1));
        }
        cell(day).performClick();
        expect(day);
    }

    /**
     * Waits until the named lesson is in the list, then returns that lesson's row.
     */
    private View lessonRow(String lessonName) {
        TestSupport.await(() -> Screens.column(list, R.id.course_content).contains(lessonName));
        return Screens.row(list, R.id.course_content, lessonName);
    }

    /** The lesson's status as the server now holds it (today's list). */
    private static int status(int lessonId) {
        // Uses LocalDate.now(), not the instance's today, because the method is static. It fails
        // with an AssertionError if the lesson is not in today's list.
        JsonObject reply = TestSupport.api(Constants.TODAY_COURSE_LIST, "{\"day\":\"" + LocalDate.now() + "\"}");
        for (JsonElement lesson : reply.getAsJsonArray("data")) {
            if (lesson.getAsJsonObject().get("id").getAsInt() == lessonId) {
                return lesson.getAsJsonObject().get("status").getAsInt();
            }
        }
        throw new AssertionError();
    }

    /** The month label, the marked days of the shown month and the lessons of the selected day. */
    private void expect(LocalDate day, String... someOfToday) {
        // Marks holds the days of the shown month that should carry a dot: each OTHER_DAYS date in
        // the same month as day, plus today when today is in that month. For day = today+2, the
        // lessons list is ["第6课 综合练习"], so the count is 1 and the header reads "当日课节(1)".
        TreeSet<Integer> marks = new TreeSet<>();
        List<String> lessons = new ArrayList<>();
        for (int offset : OTHER_DAYS.keySet()) {
            LocalDate date = today.plusDays(offset);
            if (date.withDayOfMonth(1).equals(day.withDayOfMonth(1))) {
                marks.add(date.getDayOfMonth());
            }
            if (date.equals(day)) {
                lessons.add(OTHER_DAYS.get(offset));
            }
        }
        if (today.withDayOfMonth(1).equals(day.withDayOfMonth(1))) {
            marks.add(today.getDayOfMonth());
        }
        // OTHER_DAYS has no offset 0, so today's count of five comes from the seed, and only the
        // given names are required among today's lessons.
        int count = day.equals(today) ? 5 : lessons.size();
        TestSupport.await(() -> marked().equals(marks) && shownLessons().size() == count
                && shownLessons().containsAll(day.equals(today) ? List.of(someOfToday) : lessons));
        assertEquals(day.getYear() + "-" + day.getMonthValue(),
                ((TextView) activity.findViewById(R.id.current_month)).getText().toString());
        assertEquals("当日课节(" + count + ")",
                ((TextView) activity.findViewById(R.id.today_course_count)).getText().toString());
    }

    private List<String> shownLessons() {
        return Screens.column(list, R.id.course_content);
    }

    private TreeSet<Integer> marked() {
        TreeSet<Integer> days = new TreeSet<>();
        for (TextView cell : Screens.all(calendar, TextView.class, new ArrayList<>())) {
            // Index 3 of getCompoundDrawables is the bottom drawable. Only cells tagged with a
            // Calendar and carrying a bottom drawable count as marked, and only their day of month
            // is kept, to match the marks set.
            if (cell.getTag() != null && cell.getCompoundDrawables()[3] != null) {
                days.add(((Calendar) cell.getTag()).getDay());
            }
        }
        return days;
    }

    private TextView cell(LocalDate date) {
        // Matches on day and month but not on year. The first such cell in view traversal order is
        // returned.
        for (TextView cell : Screens.all(calendar, TextView.class, new ArrayList<>())) {
            Calendar day = (Calendar) cell.getTag();
            if (day != null && day.getDay() == date.getDayOfMonth() && day.getMonth() == date.getMonthValue()) {
                return cell;
            }
        }
        throw new AssertionError("no cell for " + date);
    }
}
