/*
 * Drives the proxy sign-in screen the way a teacher reaches it. setUp signs in, waits for
 * MainActivity's timetable to list the lesson and taps its sign-in button. It then keeps the
 * opened screen's root view and student list in fields that every test reads. One test signs a
 * student in by feeding a camera shot to the picture selector's result listener, then cancels, and
 * checks each step both on screen and in the server's record through held. Another checks row
 * order, the on-leave case and search. The last rebuilds the screen from the same intent to check
 * a reply that arrives late.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;

/** Proxy sign-in, opened as the teacher opens it: 代学员签到 on today's offline lesson in the timetable. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SignActivityTest {

    /**
     * Root view of the SignActivity that setUp opens; each test looks up its views from here.
     */
    private View sign;
    /**
     * The student list inside sign; rows are found by the text in their student_name view.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // Both calls run before MainActivity is built, so the activity's first requests already go
        // out signed in.
        TestSupport.reset();
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lessons = main.findViewById(R.id.recycler);
        // The timetable fills after a server reply, so the lesson row is awaited before
        // Screens.row looks it up.
        TestSupport.await(() -> Screens.column(lessons, R.id.course_content).contains("色彩 第3课 冷暖关系"));
        View lesson = Screens.row(lessons, R.id.course_content, "色彩 第3课 冷暖关系");
        // Checking the label first makes a wrong button fail here rather than at the screen checks
        // that follow.
        assertEquals("代学员签到", Screens.shown(lesson, R.id.look_student));
        lesson.findViewById(R.id.look_student).performClick();
        sign = Screens.open(main, SignActivity.class, 3);
        list = sign.findViewById(R.id.recycler);
    }

    @Test
    public void signsAStudentInWithACameraPhotoAndCancelsIt() throws Exception {
        // The lesson name from the timetable row becomes the screen title.
        assertEquals("色彩 第3课 冷暖关系", Screens.shown(sign, R.id.course_name));
        View row = Screens.row(list, R.id.student_name, "周可欣");
        // An unsigned student shows "- -", and the assertNull shows that cancel_sign is not
        // displayed for them.
        assertEquals("- -", Screens.shown(row, R.id.sign_state));
        assertNull(Screens.shown(row, R.id.cancel_sign));
        // Tapping sign does not sign at once; it starts the picture selector's camera screen,
        // checked next.
        row.findViewById(R.id.sign).performClick();

        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(),
                Screens.started().getComponent().getClassName());
        File photo = File.createTempFile("sign", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The shot gets the temp file as both its path and its compressed path, and is marked
        // compressed, so whichever path the screen uploads is the same file.
        LocalMedia shot = new LocalMedia();
        shot.setPath(photo.getPath());
        shot.setCompressed(true);
        shot.setCompressPath(photo.getPath());
        shot.setMimeType("image/jpeg");
        // Calling the selector's static result listener hands over the shot as the camera would,
        // which sets off the upload and the sign-in request.
        PictureSelectionConfig.listener.onResult(List.of(shot));

        // The row is looked up again after the toast because the list is rebound with the reply.
        TestSupport.await(() -> "已签到".equals(TestSupport.toast()));
        row = Screens.row(list, R.id.student_name, "周可欣");
        assertEquals("正常", Screens.shown(row, R.id.sign_state));
        // held asks the server for student 2005, the id the other checks tie to 周可欣.
        JsonObject held = held(2005);
        assertEquals(1, held.get("isSignIn").getAsInt());
        // the row's photo is served from the media host
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                new URL(Constants.MEDIA_URL + held.get("photo").getAsString()).openStream().readAllBytes());

        // The second click follows soon after the first, so clicks are re-enabled past the global
        // debounce that LiveRoom.tap also gets around.
        TestSupport.enableClicks();
        row.findViewById(R.id.cancel_sign).performClick();
        TestSupport.await(() -> "已取消签到".equals(TestSupport.toast()));
        row = Screens.row(list, R.id.student_name, "周可欣");
        assertEquals("- -", Screens.shown(row, R.id.sign_state));
        assertNull(Screens.shown(row, R.id.cancel_sign));
        // Cancelling clears both the stored flag, to 0, and the stored photo.
        assertEquals(0, held(2005).get("isSignIn").getAsInt());
        assertEquals("", held(2005).get("photo").getAsString());
    }

    @Test
    public void searchesByNameAndOffersNoCameraToAStudentOnLeave() {
        // Rows keep the server's order, and the three states each show their own text.
        assertEquals(List.of("孙悦", "周可欣", "吴昊"), Screens.column(list, R.id.student_name));
        assertEquals(List.of("正常", "- -", "已请假"), Screens.column(list, R.id.sign_state));
        View leave = Screens.row(list, R.id.student_name, "吴昊");
        // A student on leave gets forbid_sign in place of the sign button, so no camera can be
        // opened for them.
        assertEquals(View.GONE, leave.findViewById(R.id.sign).getVisibility());
        assertEquals(View.VISIBLE, leave.findViewById(R.id.forbid_sign).getVisibility());

        // The filtered list comes from a new reply, hence the wait rather than an immediate check.
        TestSupport.search(sign.findViewById(R.id.search), "吴");
        TestSupport.await(() -> Screens.column(list, R.id.student_name).equals(List.of("吴昊")));
    }

    /** The student's sign-in for lesson 201 as the server holds it. */
    private static JsonObject held(int studentId) {
        // Reads lesson 201's sign list straight from the API, not from the screen, so the checks
        // see what is stored rather than what is shown.
        JsonObject reply = TestSupport.api(Constants.GET_SIGN_STUDENT_LIST, "{\"clId\":201,\"name\":\"\"}");
        for (JsonElement row : reply.getAsJsonArray("data")) {
            if (row.getAsJsonObject().get("id").getAsInt() == studentId) {
                return row.getAsJsonObject();
            }
        }
        // A student id that is absent from the reply fails the test.
        throw new AssertionError();
    }

    @Test
    public void theListArrivingAfterTheScreenClosedIsDropped() {
        // The intent comes from the activity that owns list, so the rebuilt screen asks for the
        // same lesson; it is created, started and resumed, then handed to closeBeforeTheAnswers.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(SignActivity.class, ((Activity) list.getContext()).getIntent()).create().start().resume());
    }
}
