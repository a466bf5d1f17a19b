/*
 * Tests the screen that lists a homework's submissions, reached from class 1's homework tab by
 * tapping the correcting button on the lesson 1 homework row. The two open overloads build that
 * path and wait for the four submission rows, and student picks a row by the student's name. The
 * tests check the homework header, each submission's state, button and time, the picture viewer
 * and the video player, a failed pull-to-refresh, the list type that only views submissions, and a
 * screen closed before its answers arrive. The taller screen qualifier gives the list room below
 * the homework header.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;

/** On a phone of common height: the homework above the list leaves it no room on Robolectric's default 470dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CorrectingHomeworkActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    /** Class 1 opened with the given list type, its homework tab, and the homework's button tapped. */
    static CorrectingHomeworkActivity open(int type) {
        // Class 1 on tab 0. The type extra selects the list type: 0 gives the grading buttons, and
        // 2 gives the view-only list used for a head teacher.
        ClassActivity clazz = ClassScreens.openClass(1, type, 0);
        return open(clazz, ClassScreens.homework(clazz));
    }

    /** The homework's button on the class's homework list tapped: its submissions, once listed. */
    static CorrectingHomeworkActivity open(ClassActivity clazz, RecyclerView homework) {
        // The row is found by the homework's lesson title, and its correcting button starts the
        // submission screen.
        ClassScreens.row(homework, "第1课 几何体结构").findViewById(R.id.correcting).performClick();
        CorrectingHomeworkActivity activity = ClassScreens.follow(clazz, CorrectingHomeworkActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recycler);
        // Four is the number of submissions the tests expect for this homework: a corrected one, a
        // pending one, a missing one and one with video and audio.
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 4);
        return activity;
    }

    static View student(CorrectingHomeworkActivity activity, String name) {
        return ClassScreens.row(activity.findViewById(R.id.recycler), name);
    }

    @Test
    public void showsTheHomeworkWithItsPicturesAndVideoAndEachSubmissionsState() {
        CorrectingHomeworkActivity activity = open(0);
        View root = activity.getWindow().getDecorView();
        // The date part changes with the test data, so the pattern fixes only the time of day.
        assertTrue(ClassScreens.text(root, R.id.release_time).matches("发布时间: \\d{4}-\\d\\d-\\d\\d 11:00:00"));
        assertEquals("作业内容: 完成立方体与圆柱体组合结构素描一张。", ClassScreens.text(root, R.id.homework_content));
        assertEquals("注意透视和结构线的穿插。", ClassScreens.text(root, R.id.feedback));

        View done = student(activity, "陈小雨");
        assertEquals("已批改", ClassScreens.text(done, R.id.homework_state));
        assertEquals("查看", ClassScreens.text(done, R.id.go));
        View pending = student(activity, "刘子涵");
        assertEquals("待批改", ClassScreens.text(pending, R.id.homework_state));
        assertEquals("去批改", ClassScreens.text(pending, R.id.go));
        assertTrue(ClassScreens.text(pending, R.id.commit_time).matches("提交时间: \\d{4}-\\d\\d-\\d\\d 21:30"));
        View missing = student(activity, "孙悦");
        assertEquals("未提交", ClassScreens.text(missing, R.id.homework_state));
        // A submission that was never handed in has nothing to open and no time, so both views are
        // gone.
        assertEquals(View.GONE, missing.findViewById(R.id.go).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.commit_time).getVisibility());

        // The teacher's pictures open in the viewer at the tapped one.
        RecyclerView images = activity.findViewById(R.id.img_recycler);
        assertEquals(2, images.getAdapter().getItemCount());
        // The second picture (index 1) is tapped, so the viewer must open on page 1 of its 2
        // pages.
        images.getChildAt(1).performClick();
        TestSupport.idle();
        ImageViewerPopupView viewer = TestSupport.find(root, ImageViewerPopupView.class, null);
        assertTrue(viewer.isShow());
        ViewPager pages = (ViewPager) viewer.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        viewer.dismiss();

        // The teacher's video plays in its own screen.
        RecyclerView videos = activity.findViewById(R.id.video_recycler);
        videos.getChildAt(0).performClick();
        PlayVideoActivity player = ClassScreens.follow(activity, PlayVideoActivity.class);
        // The player receives the stored relative path, not a full URL.
        assertEquals("homework/501.mp4", player.getIntent().getStringExtra("videoUrl"));
    }

    @Test
    public void aFailedReloadStopsTheSpinnerAndKeepsTheSubmissions() {
        CorrectingHomeworkActivity activity = open(0);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // A dy of 400 is positive, which makes this a downward pull to refresh. failedPull checks
        // that the spinner starts and stops and that the network toast appears.
        Screens.failedPull(refresh, 400);
        // The four rows loaded before the failed reload are still there afterwards.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aHeadTeacherOnlyViewsPendingSubmissions() {
        CorrectingHomeworkActivity activity = open(2);
        View pending = student(activity, "刘子涵");
        assertEquals("待批改", ClassScreens.text(pending, R.id.homework_state));
        // In list type 2 even a pending submission offers only viewing, where type 0 shows the
        // correcting label.
        assertEquals("查看", ClassScreens.text(pending, R.id.go));
    }

    @Test
    public void theSubmissionsArrivingAfterTheScreenClosedAreDropped() {
        // A second screen is built from the first one's intent and only created, started and
        // resumed, with no idle, so its loads are still outstanding when it is handed to
        // closeBeforeTheAnswers.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(CorrectingHomeworkActivity.class,
                open(0).getIntent()).create().start().resume());
    }
}
