/*
 * Tests the screen where a teacher grades one submission, opened from CorrectingHomeworkActivity
 * by tapping a student's button. One test grades a pending submission from start to end, reads the
 * stored record back through submission and checks that both earlier lists reload. Another
 * registers a recording with ShadowMediaPlayer so the audio item shows its length, then checks
 * playback of the video and audio. The last checks that a corrected submission cannot be edited
 * and that list type 2 hides the grading part.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;
import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;

/** On a phone of common height, as CorrectingHomeworkActivityTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class EvaluationHomeworkActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    private static EvaluationHomeworkActivity open(CorrectingHomeworkActivity list, String student) {
        // Called before each button tap, because a test may open several of these screens one
        // after another.
        TestSupport.enableClicks();
        CorrectingHomeworkActivityTest.student(list, student).findViewById(R.id.go).performClick();
        return ClassScreens.follow(list, EvaluationHomeworkActivity.class);
    }

    private static void commit(EvaluationHomeworkActivity activity) {
        activity.findViewById(R.id.commit).performClick();
        TestSupport.idle();
    }

    private static JsonObject submission(int id) {
        // Reads the first page of submissions of homework 501, the homework behind the lesson 1
        // row, and picks a record by its id. Gives null when the id is not on that page.
        JsonObject answer = TestSupport.api(Constants.STUDENT_HOMEWORK, "{\"page\":{\"current\":1,\"size\":10},\"data\":{\"id\":501}}");
        for (JsonElement record : answer.getAsJsonObject("data").getAsJsonArray("records")) {
            if (record.getAsJsonObject().get("id").getAsInt() == id) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void correctsAPendingSubmissionWithALevelAndAnEvaluation() {
        ClassActivity clazz = ClassScreens.openClass(1, 0, 0);
        RecyclerView homework = ClassScreens.homework(clazz);
        CorrectingHomeworkActivity list = CorrectingHomeworkActivityTest.open(clazz, homework);

        EvaluationHomeworkActivity activity = open(list, "刘子涵");
        View root = activity.getWindow().getDecorView();
        assertEquals("S2002", ClassScreens.text(root, R.id.mobile));
        assertEquals("圆柱体透视有点难。", ClassScreens.text(root, R.id.homework_text));
        assertEquals(View.GONE, activity.findViewById(R.id.video_recycler).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.audio_recycler).getVisibility());

        // The student's pictures load from the media host and open in the preview at the tapped one.
        RecyclerView images = activity.findViewById(R.id.img_recycler);
        // The picture comes from the media host, so the test waits for its drawable before
        // tapping.
        TestSupport.await(() -> ((ImageView) images.getChildAt(1).findViewById(R.id.img)).getDrawable() != null);
        images.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets full MEDIA_URL addresses for both pictures, in list order, and index 1
        // for the tapped one.
        assertEquals(List.of(Constants.MEDIA_URL + "submit/5012-1.jpg", Constants.MEDIA_URL + "submit/5012-2.jpg"),
                preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));

        commit(activity);
        // The checks run in order: the level is asked for first, then the evaluation, with one
        // toast for each commit.
        assertEquals("请选择作业等级", TestSupport.toast());
        activity.findViewById(R.id.select_homework_level).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 1 is the second level, which the screen shows as the text checked below.
        TestSupport.find(picker.getWindow().getDecorView(), NumberPicker.class, null).setValue(1);
        TestSupport.find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        TestSupport.idle();
        assertEquals("良", ClassScreens.text(root, R.id.homework_level));
        commit(activity);
        assertEquals("请输入评价内容", TestSupport.toast());
        ((EditText) activity.findViewById(R.id.evaluation_content)).setText("透视准确了，注意线条轻重。");
        commit(activity);

        TestSupport.await(activity::isFinishing);
        JsonObject stored = submission(5012);
        assertEquals(3, stored.get("status").getAsInt());
        // A stored level of 3 goes with picker value 1, and status 3 marks the submission as
        // corrected.
        assertEquals(3, stored.get("level").getAsInt());
        assertEquals("透视准确了，注意线条轻重。", stored.get("evaluate").getAsString());
        // Both lists reload: the submission shows as corrected and one is left to correct.
        TestSupport.await(() -> "已批改".equals(ClassScreens.text(CorrectingHomeworkActivityTest.student(list, "刘子涵"), R.id.homework_state)));
        TestSupport.await(() -> ClassScreens.row(homework, "待批改(1)") != null);
    }

    @Test
    public void playsTheStudentsVideoAndAudio() {
        // The recording as the device's media player finds it: three seconds long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.MEDIA_URL + "submit/5013.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A one-element array so the lambda can set it; OR-ing keeps it true once any player was
        // created on the main looper.
        boolean[] preparedOnMain = {false};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> preparedOnMain[0] |= Looper.myLooper() == Looper.getMainLooper());
        EvaluationHomeworkActivity activity = open(CorrectingHomeworkActivityTest.open(0), "赵一鸣");
        View audio = ((RecyclerView) activity.findViewById(R.id.audio_recycler)).getChildAt(0);
        // The length text appears only after the registered 3000 ms duration has been read, shown
        // as 00:00:03.
        TestSupport.await(() -> "00:00:03".equals(ClassScreens.text(audio, R.id.voice_length)));
        assertFalse(preparedOnMain[0]); // the recording is fetched and prepared off the UI thread
        assertEquals(View.GONE, activity.findViewById(R.id.homework_text).getVisibility());
        RecyclerView videos = activity.findViewById(R.id.video_recycler);
        videos.getChildAt(0).performClick();
        PreviewVideoActivity player = ClassScreens.follow(activity, PreviewVideoActivity.class);
        // The tapped video is at position 0, and the player's pager holds the submission's single
        // video.
        assertEquals(0, player.getIntent().getIntExtra("position", -1));
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0.
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) player.findViewById(R.id.pager)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getItemCount());

        TestSupport.enableClicks();
        // The first tap starts playback and the second stops it; enableClicks comes before each
        // tap.
        audio.findViewById(R.id.item_view).performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        TestSupport.enableClicks();
        audio.findViewById(R.id.item_view).performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void aCorrectedSubmissionIsReadOnlyAndAHeadTeacherSeesNoGrading() {
        EvaluationHomeworkActivity activity = open(CorrectingHomeworkActivityTest.open(0), "陈小雨");
        assertEquals("优", ClassScreens.text(activity.getWindow().getDecorView(), R.id.homework_level));
        EditText evaluation = activity.findViewById(R.id.evaluation_content);
        assertEquals("结构准确，线条干净。", evaluation.getText().toString());
        assertFalse(evaluation.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.commit).getVisibility());

        // The same student opened from list type 2, which hides the whole grading part.
        activity = open(CorrectingHomeworkActivityTest.open(2), "陈小雨");
        assertEquals(View.GONE, activity.findViewById(R.id.teacher_module).getVisibility());
    }
}
