/*
 * Opens the personal information screen the way a teacher reaches it, from the me tab of the main
 * screen, and checks it against the signed-in teacher's profile. The first case waits until the me
 * tab shows the name, then follows the started intents to the information screen and on to
 * PlayVideoActivity. The player's VideoView must carry Constants.MEDIA_URL joined with the
 * teacher's intro video path. The second case goes offline before the main screen loads, and then
 * expects the video tap to start no activity.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndPlaysTheIntroVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_myself).performClick();
        TestSupport.idle();
        // Looks up the me tab by its fragment tag to reach its views after the tab click.
        View me = main.getSupportFragmentManager().findFragmentByTag("myself").getView();
        // Waiting for the name means the profile answer has been shown before the person module is
        // tapped. The information screen is then asserted right after setup, with no wait.
        TestSupport.await(() -> "王明".equals(text(me, R.id.name)));
        me.findViewById(R.id.person_module).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();

        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class, next).setup().get();
        View root = info.getWindow().getDecorView();
        assertEquals("王明", text(root, R.id.name));
        assertEquals("男", text(root, R.id.sex));
        assertEquals("8年教龄", text(root, R.id.teach_age));
        assertEquals("美术教育专业毕业，擅长素描与色彩教学。", text(root, R.id.intro));

        info.findViewById(R.id.video_module).performClick();
        Intent video = shadowOf(info).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, video).setup().get();
        // Finds the VideoView by type under the player view, passing null because no text needs to
        // match.
        assertEquals(Constants.MEDIA_URL + "preach/teacher-1001.mp4",
                shadowOf(TestSupport.find(player.findViewById(R.id.player), VideoView.class, null)).getVideoURIString());
    }

    @Test
    public void withoutTheProfileTheVideoTapOpensNothing() {
        // The profile request of the me tab fails, then the teacher opens 个人信息 and its video.
        TestSupport.offline(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_myself).performClick();
        // The network-failure toast shows that the me tab's profile request has failed before the
        // person module is tapped.
        TestSupport.await(() -> "网络连接失败，请稍后重试".equals(TestSupport.toast()));
        main.getSupportFragmentManager().findFragmentByTag("myself").getView().findViewById(R.id.person_module).performClick();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.video_module).performClick();
        // A null next intent means the video tap started no activity.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
