/*
 * Tests the screen where a teacher assigns homework to a lesson by entering content, attaching
 * pictures and videos, choosing a deadline and submitting. pick fakes the PictureSelector result
 * with temporary files, and uploaded counts the finished uploads in a list. pickDay drives the
 * date dialog, and homeworkOf and file read back what the server stored. One test follows the
 * whole path from a finished lesson to the class's homework tab. The others cover refused input,
 * the upload slot that offers only the free places, and a double tap on delete.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.CourseFinishedFragment;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.CourseFragment;

@RunWith(RobolectricTestRunner.class)
public class DecorateHomeworkActivityTest {

    /**
     * Holds the files that pick creates; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    /** Taps the upload slot and hands the picked files to the screen as PictureSelector does. */
    private void pick(DecorateHomeworkActivity activity, int recyclerId, boolean video, String... names) throws Exception {
        // DoubleUtils keeps a static last click time to ignore fast repeat taps. Setting it back
        // to 0 lets the upload slot start the selector again, even right after an earlier pick.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        RecyclerView recycler = activity.findViewById(recyclerId);
        // Child 0 is tapped as the upload slot. The selector it starts is only checked by class
        // and never run; its result is delivered by hand below.
        recycler.getChildAt(0).performClick();
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<LocalMedia> result = new ArrayList<>();
        for (String name : names) {
            // Each file holds its own name as content, so file() can later tell which pick the
            // server stored under which path.
            File file = folder.newFile(name);
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            LocalMedia media = new LocalMedia();
            media.setPath("content://media/external/" + name);
            // Videos get the real file as their Android Q path; pictures get it as their
            // compressed path with the compressed flag set.
            if (video) {
                media.setAndroidQToPath(file.getPath());
            } else {
                media.setCompressed(true);
                media.setCompressPath(file.getPath());
            }
            result.add(media);
        }
        // Counted before the result is handed over, so the wait below ends only when all of this
        // call's files are in. For example, with 2 uploads already listed and 3 names picked, it
        // waits for 5.
        long before = uploaded(recycler);
        // The selector's static listener gets the result the way the selector would deliver it on
        // return.
        PictureSelectionConfig.listener.onResult(result);
        TestSupport.await(() -> uploaded(recycler) == before + names.length);
        TestSupport.idle();
    }

    @SuppressWarnings("unchecked")
    private static long uploaded(RecyclerView recycler) {
        // Empty strings in the adapter data are entries without an upload, such as the upload
        // slot, so only non-empty paths are counted.
        return ((BaseQuickAdapter<String, ?>) recycler.getAdapter()).getData().stream().filter(p -> !p.isEmpty()).count();
    }

    /** Opens the deadline picker, sets the day offset from today and confirms. */
    private void pickDay(DecorateHomeworkActivity activity, int days) {
        activity.findViewById(R.id.select_end_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Days are counted from today; a negative number gives a past day, as the refusal test
        // uses with -1.
        day.add(Calendar.DAY_OF_MONTH, days);
        TestSupport.find(dialog.getWindow().getDecorView(), DatePicker.class, null)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The dialog's confirm button is found by its text.
        TestSupport.find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
        TestSupport.idle();
    }

    private static JsonObject homeworkOf(int lessonId) {
        // Asks the server for the first page of class 1's homework, ten records at most; a lesson
        // not on that page gives null.
        JsonObject answer = TestSupport.api(Constants.COURSE_HOMEWORK, "{\"page\":{\"current\":1,\"size\":10},\"data\":{\"clazzId\":1}}");
        for (JsonElement record : answer.getAsJsonObject("data").getAsJsonArray("records")) {
            if (record.getAsJsonObject().get("lessonId").getAsInt() == lessonId) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private static String file(String path) throws IOException {
        // Fetches a stored upload from the server's files path. Because pick wrote each file's
        // name as its content, the body is the name that was picked.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(Constants.BASE_URL + "files/" + path).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void assignsHomeworkWithPicturesAndVideoToAFinishedLesson() throws Exception {
        // Class 1 opened on tab 0; inside CourseFragment, the finished lessons are on its own tab
        // 2.
        ClassActivity clazz = ClassScreens.openClass(1, 0, 0);
        CourseFragment courses = ClassScreens.fragment(clazz, CourseFragment.class);
        ClassScreens.tapTab(courses.getView(), 2);
        RecyclerView finished = ClassScreens.fragment(clazz, CourseFinishedFragment.class).getView().findViewById(R.id.recycler);
        // The finished list loads after the tap, so the test waits for the lesson 2 row before
        // reading its button.
        TestSupport.await(() -> ClassScreens.row(finished, "第2课 明暗五调子") != null);
        View lesson = ClassScreens.row(finished, "第2课 明暗五调子");
        assertEquals("布置作业", ClassScreens.text(lesson, R.id.join_classroom));
        lesson.findViewById(R.id.join_classroom).performClick();

        DecorateHomeworkActivity activity = ClassScreens.follow(clazz, DecorateHomeworkActivity.class);
        ((EditText) activity.findViewById(R.id.content)).setText("  画一组明暗五调子练习。 ");
        pick(activity, R.id.img_recycler, false, "a.jpg", "b.jpg");
        // With no picture picked before, the selector was offered ten pictures.
        assertEquals(10, PictureSelectionConfig.getInstance().maxSelectNum);
        pick(activity, R.id.video_recycler, true, "c.mp4");
        pickDay(activity, 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // %tF formats the date as year-month-day, and the deadline is the last second of the
        // chosen day.
        String deadline = String.format("%tF 23:59:59", tomorrow);
        assertEquals(deadline, ((TextView) activity.findViewById(R.id.end_time)).getText().toString());
        activity.findViewById(R.id.submit).performClick();

        TestSupport.await(activity::isFinishing);
        assertEquals("作业布置成功", TestSupport.toast());
        // Lesson id 102 is the lesson behind the lesson 2 row the test tapped.
        JsonObject homework = homeworkOf(102);
        assertNotNull(homework);
        assertEquals("画一组明暗五调子练习。", homework.get("content").getAsString());
        assertEquals(deadline, homework.get("cutOffTime").getAsString());
        List<String> images = new ArrayList<>();
        for (String path : homework.get("imageUrl").getAsString().split(",")) {
            images.add(file(path));
        }
        // The upload order is not fixed, so the names are sorted before the comparison.
        images.sort(null);
        assertEquals(List.of("a.jpg", "b.jpg"), images);
        assertEquals("c.mp4", file(homework.get("videoUrl").getAsString()));

        // The finished lesson no longer offers the button, and the class's homework tab lists it.
        TestSupport.await(() -> ClassScreens.row(finished, "布置作业") == null);
        assertNotNull(ClassScreens.row(finished, "第2课 明暗五调子"));
        RecyclerView list = ClassScreens.homework(clazz);
        TestSupport.await(() -> ClassScreens.row(list, "作业内容: 画一组明暗五调子练习。") != null);
    }

    /**
     * Opens the screen directly for a lesson of class 1, without going through the class screen.
     */
    private static DecorateHomeworkActivity open(int lessonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateHomeworkActivity.class)
                .putExtra("id", lessonId).putExtra("clazzId", 1);
        return Robolectric.buildActivity(DecorateHomeworkActivity.class, intent).setup().get();
    }

    private static void submit(DecorateHomeworkActivity activity) {
        // Called before each tap, because one test taps submit several times in a row.
        TestSupport.enableClicks();
        activity.findViewById(R.id.submit).performClick();
        TestSupport.idle();
    }

    @Test
    public void refusesEmptyContentAMissingOrPastDeadlineAndASecondHomework() {
        // Lesson 101 already has homework, so even a complete submission is refused by the server
        // at the end.
        DecorateHomeworkActivity activity = open(101);
        ((EditText) activity.findViewById(R.id.content)).setText("   ");
        submit(activity);
        assertEquals("请输入作业内容", TestSupport.toast());
        ((EditText) activity.findViewById(R.id.content)).setText("再画一张");
        submit(activity);
        assertEquals("请选择截止时间", TestSupport.toast());
        // A past day is refused when confirmed and leaves the deadline empty, so the next submit
        // still asks for one.
        pickDay(activity, -1);
        assertEquals("截止时间不能早于当前时间", TestSupport.toast());
        assertEquals("", ((TextView) activity.findViewById(R.id.end_time)).getText().toString());
        submit(activity);
        assertEquals("请选择截止时间", TestSupport.toast());

        // Lesson 101 already has its homework: the server's refusal is shown and the screen stays.
        pickDay(activity, 1);
        submit(activity);
        TestSupport.await(() -> "该课程已布置作业".equals(TestSupport.toast()));
        assertFalse(activity.isFinishing());
        // The existing homework's content is unchanged after the refusal.
        assertEquals("完成立方体与圆柱体组合结构素描一张。", homeworkOf(101).get("content").getAsString());
    }

    @Test
    public void theUploadSlotOffersTheFreePlacesAndGoesWhileTheListIsFull() throws Exception {
        DecorateHomeworkActivity activity = open(102);
        RecyclerView videos = activity.findViewById(R.id.video_recycler);
        // Five videos on a fresh list: the selector is offered five places and the list is full
        // afterwards.
        pick(activity, R.id.video_recycler, true, "1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4");
        assertEquals(5, PictureSelectionConfig.getInstance().maxSelectNum);
        assertEquals(5, videos.getAdapter().getItemCount());
        // With the list full, row 0 is an uploaded video and shows its delete button.
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.del).getVisibility());

        videos.getChildAt(2).findViewById(R.id.del).performClick();
        TestSupport.idle();
        // After one delete the list still has five rows, because the upload slot comes back as row
        // 0 and has no delete button.
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals(View.GONE, videos.getChildAt(0).findViewById(R.id.del).getVisibility());
        pick(activity, R.id.video_recycler, true, "6.mp4");
        // Only the one free place is offered, and after the pick the list is full again, with row
        // 0 back to a video.
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.del).getVisibility());

        // a quick second tap on the delete of a row that is going deletes nothing more, in either list
        pick(activity, R.id.img_recycler, false, "a.jpg", "b.jpg");
        // Both lists are checked. In each of them row 2 holds an upload: the videos are full, and
        // the pictures are the slot followed by a.jpg and b.jpg.
        for (RecyclerView list : List.of(videos, (RecyclerView) activity.findViewById(R.id.img_recycler))) {
            long before = uploaded(list);
            View del = list.getChildAt(2).findViewById(R.id.del);
            del.performClick();
            // The second tap comes before idle lets the first delete finish, yet the count may
            // drop by only one.
            del.performClick();
            TestSupport.idle();
            assertEquals(before - 1, uploaded(list));
        }
    }
}
