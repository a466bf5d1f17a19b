/*
 * Robolectric tests of ClassActivity. Its top pager holds a lesson page (index 0) with four status
 * sub-tabs, a page at tab 1 whose list ClassScreens.homework returns, and class information at
 * index 2. Each test resets and signs in, puts a fresh LiveBean on BaseApplication, grants camera
 * and audio, and builds MainActivity before ClassScreens.openClass opens a class by id and type.
 * Pages are found by ViewPager fragment tags, and lists are polled with TestSupport.await until
 * their row counts match, since answers arrive asynchronously. The tests cover lesson lists,
 * searches, entering classrooms, attendance screens, per-row buttons by class type and role,
 * failed reloads, and answers that arrive after their views are gone.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.IMCore;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.ui.chat.ChatActivity;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;

/** A class opened from the class lists (extras id and type, as J16 passes them): its lessons by status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ClassActivityTest {

    /**
     * Sub-tab positions in tab order; lessons() uses them both as the tab view's child index and
     * as the inner pager's position.
     */
    private static final int GOING = 0, NOT_BEGUN = 1, FINISHED = 2, ALL = 3;

    private ClassActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        // liveBean is a static field on the application, so each test gets its own.
        BaseApplication.liveBean = new LiveBean();
        // Granted up front, so clicking join_classroom can reach Screens.classroom() in one step.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // classes are opened from the main screen, which sets up the chat kit and the classroom engines
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void open(int clazzId, int type) {
        // The third argument passed to openClass is 0 in every test here.
        activity = ClassScreens.openClass(clazzId, type, 0);
    }

    private Fragment page(int index) {
        // FragmentPagerAdapter tags its pages "android:switcher:<container id>:<position>", and
        // the tag exists only once that page has been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
    }

    /** Taps a lesson sub-tab and waits for its list to hold the given number of lessons. */
    private RecyclerView lessons(int subTab, int count) {
        // A TabLayout's first child is the strip that holds the tab views, so child subTab is that
        // tab.
        TabLayout tabs = page(0).getView().findViewById(R.id.tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(subTab).performClick();
        TestSupport.idle();
        // The inner pager also uses R.id.pager, inside page 0's child fragment manager, so the
        // same tag scheme finds the sub-tab's fragment.
        RecyclerView list = page(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + subTab).getView().findViewById(R.id.recycler);
        // Waits for the asynchronous load to finish; for NOT_BEGUN, the list must reach 2 rows.
        TestSupport.await(() -> Screens.rows(list).size() == count);
        return list;
    }

    @Test
    public void lessonsByStatusInTheFourSubTabsWithSearch() {
        open(1, 0);
        assertEquals("班级信息", Screens.shown(activity.getWindow().getDecorView(), R.id.title));
        assertEquals(List.of("第4课 石膏头像"), Screens.column(lessons(GOING, 1), R.id.name));
        assertEquals(List.of("第5课 头像明暗", "第6课 综合练习"), Screens.column(lessons(NOT_BEGUN, 2), R.id.name));
        assertEquals(List.of("第1课 几何体结构", "第2课 明暗五调子", "第3课 静物写生（录播）"),
                Screens.column(lessons(FINISHED, 3), R.id.name));
        // All six lessons: one going, two not begun and three finished.
        RecyclerView all = lessons(ALL, 6);

        // The surrounding spaces must be ignored, so only the two lessons whose names contain 明暗
        // remain.
        TestSupport.search(page(0).getView().findViewById(R.id.keyword), " 明暗 ");
        TestSupport.await(() -> Screens.column(all, R.id.name).equals(List.of("第2课 明暗五调子", "第5课 头像明暗")));
        // After a 400-pixel pull-to-refresh the list holds all six lessons again.
        Screens.pull((View) all.getParent(), 400);
        TestSupport.await(() -> Screens.rows(all).size() == 6);
    }

    @Test
    public void enteringAGoingLessonFetchesTheImSignatureWhenNoneIsStored() {
        // With IM logged out and no stored signature, entering must first fetch a signature and
        // log in.
        Screens.imLogout();
        SPStaticUtils.remove("userSig");
        open(1, 0);
        View row = Screens.rows(lessons(GOING, 1)).get(0);
        assertEquals("进入教室", Screens.shown(row, R.id.join_classroom));
        row.findViewById(R.id.join_classroom).performClick();

        // Screens.classroom() gives the lesson id and a second value: 0 here, and 1 for class 3
        // opened with type 1 below.
        assertEquals(List.of(104, 0), Screens.classroom());
        assertEquals("sig-1001", SPStaticUtils.getString("userSig"));
        assertEquals("1001", IMCore.get().loginUser());
    }

    @Test
    public void startingFromTheNotBegunListConfirmsAndTheAssistantEntersAsAssistant() {
        open(1, 0);
        View row = Screens.rows(lessons(NOT_BEGUN, 2)).get(0);
        assertEquals("开始上课", Screens.shown(row, R.id.join_classroom));
        row.findViewById(R.id.join_classroom).performClick();
        // A not-begun lesson asks for confirmation before it starts.
        ConfirmPop confirm = Screens.popup(activity, ConfirmPop.class);
        assertEquals("是否确定上课？", Screens.shown(confirm, R.id.title));
        confirm.findViewById(R.id.confirm).performClick();
        assertEquals(List.of(105, 0), Screens.classroom());
        assertEquals(3, lessonStatus(105)); // started on the server, as the timetable does

        // With type 1, the same button enters lesson 301 with the second value 1.
        open(3, 1);
        row = Screens.rows(lessons(GOING, 1)).get(0);
        row.findViewById(R.id.join_classroom).performClick();
        assertEquals(List.of(301, 1), Screens.classroom());
    }

    @Test
    public void startingFromAllLessonsStartsTheLessonOnTheServer() {
        open(1, 0);
        Screens.row(lessons(ALL, 6), R.id.name, "第5课 头像明暗").findViewById(R.id.join_classroom).performClick();
        Screens.popup(activity, ConfirmPop.class).findViewById(R.id.confirm).performClick();
        assertEquals(List.of(105, 0), Screens.classroom());
        assertEquals(3, lessonStatus(105));
    }

    /** The status the stand-in server holds for a lesson of class 1 (2 not begun, 3 going). */
    private static int lessonStatus(int id) {
        // One page of ten records covers all six lessons of class 1, and -1 is returned when no
        // record has the id.
        JsonObject answer = TestSupport.api(Constants.CLASS_COURSE, "{\"page\":{\"current\":1,\"size\":10},\"data\":{\"clazzId\":1}}");
        for (JsonElement lesson : answer.getAsJsonObject("data").getAsJsonArray("records")) {
            if (lesson.getAsJsonObject().get("id").getAsInt() == id) {
                return lesson.getAsJsonObject().get("status").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void recordedLessonStudentsAndAttendance() {
        // Class 2 has the recorded lessons whose student and attendance screens are checked here.
        open(2, 0);
        RecyclerView all = lessons(ALL, 6);
        Screens.row(all, R.id.name, "色彩 第5课 调色示范（录播）").findViewById(R.id.look_student).performClick();
        // 3 matches the three student rows asserted right after.
        View students = Screens.open(activity, RecordedAttendanceActivity.class, 3);
        assertEquals("查看学员", Screens.shown(students, R.id.title));
        // A lesson that has not taken place shows "-" for every student's state.
        assertEquals(List.of("-", "-", "-"), Screens.column(students.findViewById(R.id.recycler), R.id.student_state));

        Screens.row(all, R.id.name, "色彩 补充 笔触练习（录播）").findViewById(R.id.look_student).performClick();
        View attendance = Screens.open(activity, RecordedAttendanceActivity.class, 3);
        // A finished recorded lesson counts 0 attended and 3 absent, and every row reads 未上课.
        assertEquals(List.of("查看出勤", "已上课: 0", "未上课: 3"), Screens.texts(attendance, R.id.title, R.id.yes, R.id.no));
        assertEquals(List.of("未上课", "未上课", "未上课"), Screens.column(attendance.findViewById(R.id.recycler), R.id.student_state));
    }

    @Test
    public void offlineLessonStudentsAndAttendanceWithSignInPhotos() {
        open(1, 0);
        RecyclerView all = lessons(ALL, 6);
        Screens.row(all, R.id.name, "第6课 综合练习").findViewById(R.id.look_student).performClick();
        // A not-begun offline lesson shows "-" counts and hides the photo area; row 2 is a make-up
        // student.
        View students = Screens.open(activity, OfflineAttendanceActivity.class, 4);
        assertEquals(List.of("查看学员", "正常: -", "请假: -", "缺勤: -"),
                Screens.texts(students, R.id.title, R.id.normal, R.id.leave, R.id.absenteeism));
        assertEquals(View.GONE, students.findViewById(R.id.picture).getVisibility());
        assertEquals(List.of("补课", "-"), Screens.texts(Screens.rows(students.findViewById(R.id.recycler)).get(2),
                R.id.student_type, R.id.student_state));

        Screens.row(all, R.id.name, "第2课 明暗五调子").findViewById(R.id.look_student).performClick();
        View attendance = Screens.open(activity, OfflineAttendanceActivity.class, 4);
        assertEquals(List.of("查看出勤", "正常: 1", "请假: 1", "缺勤: 1"),
                Screens.texts(attendance, R.id.title, R.id.normal, R.id.leave, R.id.absenteeism));
        RecyclerView list = attendance.findViewById(R.id.recycler);
        // Two of the four rows have sign-in photos; the leave and absent rows show placeholder
        // text instead.
        assertEquals(List.of("正常", "迟到", "缺勤", "请假"), Screens.column(list, R.id.student_state));
        List<String> photos = new ArrayList<>();
        for (View row : Screens.rows(list)) {
            photos.add(row.findViewById(R.id.sign_img).getVisibility() == View.VISIBLE ? "photo" : Screens.shown(row, R.id.leave_img));
        }
        assertEquals(List.of("photo", "photo", "暂无照片", "暂无照片"), photos);
        Screens.rows(list).get(0).findViewById(R.id.sign_img).performClick();
        // Tapping the first photo starts a preview with exactly one image URL, built from
        // Constants.MEDIA_URL.
        Intent preview = Screens.started();
        assertEquals(List.of(Constants.MEDIA_URL + "sign/102-2001.jpg"),
                preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
    }

    @Test
    public void liveAttendanceRowStatesAndNumbersAndTheOpenClassesHiddenColumns() {
        open(1, 0);
        Screens.row(lessons(ALL, 6), R.id.name, "第1课 几何体结构").findViewById(R.id.look_student).performClick();
        View attendance = Screens.open(activity, LiveAttendanceActivity.class, 4);
        // One student in each of the four states, so every counter reads 1.
        assertEquals(List.of("正常", "迟到", "请假", "缺勤"), Screens.column(attendance.findViewById(R.id.recycler), R.id.student_state));
        assertEquals(List.of("正常: 1", "请假: 1", "缺勤: 1", "迟到: 1", "学员类型"),
                Screens.texts(attendance, R.id.normal, R.id.leave, R.id.absenteeism, R.id.late, R.id.student_label));
        RecyclerView rows = attendance.findViewById(R.id.recycler);
        BaseQuickAdapter<Object, ?> adapter = (BaseQuickAdapter<Object, ?>) rows.getAdapter();
        // Four rows doubled make eight, then the first two are added again to make ten; numbers
        // are padded to two digits, so rows 1, 9 and 10 read "01", "09" and "10".
        adapter.addData(new ArrayList<>(adapter.getData()));
        adapter.addData(new ArrayList<>(adapter.getData().subList(0, 2)));
        List<String> numbers = Screens.column(rows, R.id.position); // ten rows: two digits each
        assertEquals(List.of("01", "09", "10"), List.of(numbers.get(0), numbers.get(8), numbers.get(9)));

        // In class 3, opened with type 1, the student type column and the leave, late and label
        // views give null, while only normal and absent are counted.
        open(3, 1);
        Screens.row(lessons(ALL, 3), R.id.name, "速写 第1课 比例").findViewById(R.id.look_student).performClick();
        View open = Screens.open(activity, LiveAttendanceActivity.class, 3);
        RecyclerView list = open.findViewById(R.id.recycler);
        assertEquals(List.of("正常", "正常", "缺勤"), Screens.column(list, R.id.student_state));
        assertEquals(Arrays.asList(null, null, null), Screens.column(list, R.id.student_type));
        assertEquals(Arrays.asList("正常: 2", null, "缺勤: 1", null, null),
                Screens.texts(open, R.id.normal, R.id.leave, R.id.absenteeism, R.id.late, R.id.student_label));
    }

    @Test
    public void lessonRowsShowTheButtonsOfTheirTypeStatusSpecAndRole() {
        open(1, 0);
        // Each entry is "status left-button/right-button", with "-" where no button shows. In
        // class 1 with type 0, only the second finished lesson offers homework, and only the first
        // not-begun lesson offers to start.
        assertEquals(List.of("已结束 -/查看出勤", "已结束 布置作业/查看出勤", "已结束 -/查看出勤",
                "进行中 进入教室/查看出勤", "未开始 开始上课/查看学员", "未开始 -/查看学员"), Screens.buttons(lessons(ALL, 6)));
        open(2, 0);
        // Class 2 with type 0: no classroom or homework buttons, and one going lesson offers
        // signing in for students.
        assertEquals(List.of("已结束 -/查看出勤", "已结束 -/-", "进行中 -/查看出勤",
                "进行中 -/代学员签到", "未开始 -/查看学员", "未开始 -/查看学员"), Screens.buttons(lessons(ALL, 6)));
        // With type 2, the going lessons show the student list instead of attendance or sign-in.
        open(2, 2);
        assertEquals(List.of("已结束 -/查看出勤", "已结束 -/-", "进行中 -/查看学员",
                "进行中 -/查看学员", "未开始 -/查看学员", "未开始 -/查看学员"), Screens.buttons(lessons(ALL, 6)));
        open(3, 1);
        assertEquals(List.of("已结束 -/查看出勤", "进行中 进入教室/查看学员", "未开始 -/查看学员"), Screens.buttons(lessons(ALL, 3)));

        // the open class's main teacher: no homework button after an open lesson
        TestSupport.login("13800000002");
        open(3, 0);
        assertEquals(List.of("已结束 -/查看出勤", "进行中 进入教室/查看出勤", "未开始 -/查看学员"), Screens.buttons(lessons(ALL, 3)));
    }

    @Test
    public void classInformationMembersSearchAndTheGroupChat() {
        open(1, 0);
        View info = information(4);
        // The start date is derived from today, so the check holds on any run date.
        assertEquals(List.of("周末素描提高班", "主讲课程: 素描基础", "开课日期: " + LocalDate.now().minusDays(30),
                "上课教室: A101教室", "班级介绍: 系统学习结构素描与明暗关系。", "王明", "张伟", "李娜", "班级学员: 4人"),
                Screens.texts(info, R.id.class_name, R.id.course, R.id.start_date, R.id.classroom, R.id.intro,
                        R.id.speaker_name, R.id.assistant_name, R.id.adviser_name, R.id.student_count));
        RecyclerView members = info.findViewById(R.id.recycler);
        assertEquals(List.of("陈小雨", "刘子涵", "赵一鸣", "孙悦"), Screens.column(members, R.id.name));
        // The fourth member's package is marked stopped, while the other three are active.
        assertEquals(List.of("生效中", "生效中", "生效中", "已停课"), Screens.column(members, R.id.package_state));
        View first = Screens.rows(members).get(0);
        // The first member has used 8 of 48 sessions, split over two views.
        assertEquals(List.of("8/", "48", LocalDate.now().minusDays(30).toString(), "套餐包: 素描全年套餐"),
                Screens.texts(first, R.id.current_count, R.id.total_count, R.id.date, R.id.package_name));

        // Spaces are trimmed, and only 赵一鸣 matches.
        TestSupport.search(info.findViewById(R.id.keyword), " 赵 ");
        TestSupport.await(() -> Screens.column(members, R.id.name).equals(List.of("赵一鸣")));

        // The group button starts ChatActivity with a ChatInfo whose id is "clazz-" plus the class
        // id and whose name is the class name.
        info.findViewById(R.id.group).performClick();
        Intent chat = Screens.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo group = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(List.of("clazz-1", "周末素描提高班"), List.of(group.getId(), group.getChatName()));

        open(2, 2); // a class without an assistant
        info = information(3);
        // With no assistant, the second teacher block is hidden and the type reads 1v3.
        assertEquals(View.GONE, info.findViewById(R.id.two_module).getVisibility());
        assertEquals(List.of("1v3", "王明"), Screens.texts(info, R.id.type, R.id.adviser_name));
    }

    @Test
    public void aFailedReloadStopsTheSpinnerAndKeepsEachList() {
        open(1, 0);
        // Every list on every page must survive a failed pull with its rows intact.
        failedReload(lessons(GOING, 1));
        failedReload(lessons(NOT_BEGUN, 2));
        failedReload(lessons(FINISHED, 3));
        failedReload(lessons(ALL, 6));
        failedReload(ClassScreens.homework(activity));
        failedReload(information(4).findViewById(R.id.recycler));
    }

    /** Pulls the list down while the network is off: the failure is told, the spinner stops and the rows stay. */
    private static void failedReload(RecyclerView list) {
        // Each list must sit directly inside a SmartRefreshLayout, or this cast fails.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        int rows = Screens.rows(list).size();
        Screens.failedPull(refresh, 400);
        // The row count from before the pull must be unchanged.
        assertEquals(rows, Screens.rows(list).size());
    }

    @Test
    public void answersForListsThatWereLeftMeanwhileAreDropped() {
        open(1, 0);
        // One search box on page 0 serves all four sub-tabs.
        TabLayout sub = page(0).getView().findViewById(R.id.tab);
        EditText lessonSearch = page(0).getView().findViewById(R.id.keyword);
        // Each searchAndLeave moves two tabs away from the sub-tab just searched, so that tab's
        // views are torn down while its answer is still queued.
        lessons(GOING, 1);
        searchAndLeave(lessonSearch, sub, 1, 2); // 进行中 goes
        lessons(NOT_BEGUN, 2);
        searchAndLeave(lessonSearch, sub, 2, 3); // 未开始 goes
        lessons(FINISHED, 3);
        searchAndLeave(lessonSearch, sub, 1, 0); // 已结束 goes
        lessons(ALL, 6);
        searchAndLeave(lessonSearch, sub, 2, 1); // 全部课程 goes
        TabLayout top = activity.findViewById(R.id.tab);
        top.getTabAt(1).view.performClick();
        TestSupport.idle();
        // The class information page sends its requests on this tap, and answered() waits until
        // the answers are in without handling them.
        top.getTabAt(2).view.performClick(); // 班级信息 asks for the class and its members
        TestSupport.answered();
        top.getTabAt(1).view.performClick();
        top.getTabAt(0).view.performClick(); // and goes
        // The queued answers are handled only here, after the information page has been left.
        TestSupport.idle();
        // Coming back, the page must load in full, so the dropped answers left nothing broken.
        View info = information(4);
        searchAndLeave(info.findViewById(R.id.keyword), activity.findViewById(R.id.tab), 1, 0); // 班级信息 goes
        // The going list still shows its one lesson after all the dropped answers.
        assertEquals(List.of("第4课 石膏头像"), Screens.column(lessons(GOING, 1), R.id.name));
    }

    /** Searches, and once the answer is in, taps two tabs in quick turn, so the searched page's views go before it is handled. */
    private static void searchAndLeave(EditText box, TabLayout tabs, int first, int then) {
        box.setText("课");
        // The search is fired as the keyboard's search action would fire it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.answered();
        tabs.getTabAt(first).view.performClick();
        // There is no idle between the two taps, so both switches happen before the queued answer
        // is handled.
        tabs.getTabAt(then).view.performClick();
        TestSupport.idle();
    }

    /** Taps the class information tab and waits for the class and its members. */
    private View information(int members) {
        TabLayout tabs = activity.findViewById(R.id.tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        TestSupport.idle();
        View info = page(2).getView();
        // Class details and members come from separate requests, so the wait needs both the row
        // count and a non-empty student count label.
        TestSupport.await(() -> Screens.rows(info.findViewById(R.id.recycler)).size() == members
                && !Screens.shown(info, R.id.student_count).isEmpty());
        return info;
    }

    @Test
    public void attendanceAnswersArrivingAfterTheScreenClosedAreDropped() throws ClassNotFoundException {
        open(1, 0);
        RecyclerView all = lessons(ALL, 6);
        for (String lesson : List.of("第1课 几何体结构", "第2课 明暗五调子")) { // live and offline attendance
            // The first lesson opens live attendance and the second offline attendance.
            Screens.row(all, R.id.name, lesson).findViewById(R.id.look_student).performClick();
            closeTheNextScreenBeforeItsAnswers();
        }
        open(2, 0);
        // Class 2 adds the recorded attendance screen.
        Screens.row(lessons(ALL, 6), R.id.name, "色彩 补充 笔触练习（录播）").findViewById(R.id.look_student).performClick();
        closeTheNextScreenBeforeItsAnswers();
    }

    private void closeTheNextScreenBeforeItsAnswers() throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The screen is only created, started and resumed, with no idle, so
        // TestSupport.closeBeforeTheAnswers can close it before any answer is handled.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).create().start().resume());
    }
}
