/*
 * Robolectric tests for the settings pop. Its camera and mic switches turn the teacher's own
 * stream on and off, update the teacher's tile and tell the group. Its exit button either ends the
 * class or only leaves, depending on the entered role and on whether live data is set. Leaving
 * goes through a confirm dialog, and ending the class also calls the server; when that call is
 * refused, the room stays open.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import static org.junit.Assert.*;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.live.NavigationLayout;
import tlh.onlineeducation.onlineteacher.widget.live.SmallVideoLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class SettingPopTest {

    private LiveRoom room;

    private SettingPop open() {
        room.click(R.id.live_setting);
        return room.popup(SettingPop.class);
    }

    /** The pop's end/leave button, then the confirm dialog's confirm; the dialog's title. */
    private String leave() {
        tap(open().findViewById(R.id.exit_classroom));
        // The title is read before the confirm tap closes the dialog.
        String title = text(room.popup(ConfirmPop.class).findViewById(R.id.title));
        tap(room.popup(ConfirmPop.class).findViewById(R.id.confirm));
        return title;
    }

    @Test
    public void cameraAndMicSwitchTheOwnStreamsAndTellTheGroup() {
        room = enter(0);
        // Position 0 of the navigation layout is the teacher's own tile.
        SmallVideoLayout own = ((NavigationLayout) room.view(R.id.navigation_layout)).getViewByPosition(0);
        SettingPop pop = open();
        assertEquals("设置", text(pop.findViewById(R.id.dialog_title)));
        // Camera off drops the local preview and hides the name and mic marks on the own tile.
        tap(pop.findViewById(R.id.camera_switch));
        assertNull(trtc().getLocalPreviewView());
        assertEquals(View.GONE, own.getUsername().getVisibility());
        assertEquals(View.GONE, own.getIsHaveVoice().getVisibility());
        // Mic off both mutes and stops local audio, shows the no-voice icon and sends a mute
        // message carrying the teacher's id.
        tap(pop.findViewById(R.id.mic_switch));
        assertTrue(trtc().isLocalAudioMuted());
        assertFalse(trtc().isLocalAudioStarted());
        assertEquals(R.mipmap.no_have_voice, image(own.getIsHaveVoice()));
        assertEquals("1001", room.sent("ACTION_LIVE_MUTE_TCH_AUDIO").get(0).get("userId").getAsString());

        // Back from the background, what is switched off stays off.
        room.controller.pause().stop().restart().resume();
        assertNull(trtc().getLocalPreviewView());
        assertFalse(trtc().isLocalAudioStarted());

        // Switching both back puts the preview into the own tile's video view and sends one free
        // message.
        tap(pop.findViewById(R.id.camera_switch));
        tap(pop.findViewById(R.id.mic_switch));
        assertSame(own.getVideoView(), trtc().getLocalPreviewView());
        assertEquals(View.VISIBLE, own.getUsername().getVisibility());
        assertFalse(trtc().isLocalAudioMuted());
        assertTrue(trtc().isLocalAudioStarted());
        assertEquals(R.mipmap.have_voice, image(own.getIsHaveVoice()));
        assertEquals(1, room.sent("ACTION_LIVE_FREE_TCH_AUDIO").size());
    }

    @Test
    public void theMainTeacherEndsTheClassOnTheServer() {
        room = enter(0);
        // With live data present, the main teacher's button reads as ending the class.
        assertEquals("结束上课", text(open().findViewById(R.id.exit_classroom)));
        room.popup(SettingPop.class).smartDismiss();
        // An OVER_COURSE the server refuses leaves the class running.
        String token = SPStaticUtils.getString("token");
        // A bad token makes the end-class call fail with a login-expired toast; the real token is
        // saved to restore it afterwards.
        SPStaticUtils.put("token", "stale");
        assertEquals("确定结束上课吗？", leave());
        // The server reply comes later, hence the wait.
        TestSupport.await(() -> "登录已过期".equals(TestSupport.toast()));
        assertFalse(room.activity.isFinishing());
        assertTrue(trtc().isInRoom());

        SPStaticUtils.put("token", token);
        leave();
        TestSupport.await(room.activity::isFinishing);
        // At least two teacher-exit messages have been sent by now, and the second carries the
        // teacher's name.
        assertEquals("王明", room.sent("ACTION_LIVE_TEACHER_EXIT").get(1).get("name").getAsString());
        assertFalse(trtc().isInRoom());
        // A successful end clears the board's auth, and entering the course again is refused with
        // a course-ended message.
        assertNull(board().getAuthParam());
        assertEquals("课程已结束", TestSupport.api(Constants.ENTER_ROOM, "{\"id\":104}").get("msg").getAsString());
    }

    @Test
    public void theAssistantLeavesAndTheLessonGoesOn() {
        // enter(1) is the assistant: leaving sends no teacher-exit message, and the course still
        // accepts entry with code 200.
        room = enter(1);
        assertEquals("确定退出教室吗？", leave());
        assertTrue(room.activity.isFinishing());
        assertFalse(trtc().isInRoom());
        assertTrue(room.sent("ACTION_LIVE_TEACHER_EXIT").isEmpty());
        assertEquals(200, TestSupport.api(Constants.ENTER_ROOM, "{\"id\":301}").get("code").getAsInt());
    }

    @Test
    public void withoutLiveDataTheButtonLeavesTheClassroom() {
        room = enter(0);
        // Clearing liveBean turns the button into a plain leave. The static field is reset to a
        // fresh LiveBean at the end, so later tests do not start with null.
        BaseApplication.liveBean = null;
        assertEquals("退出教室", text(open().findViewById(R.id.exit_classroom)));
        room.popup(SettingPop.class).smartDismiss();
        assertEquals("确定退出教室吗？", leave());
        assertTrue(room.activity.isFinishing());
        assertFalse(trtc().isInRoom());
        BaseApplication.liveBean = new LiveBean();
    }
}
