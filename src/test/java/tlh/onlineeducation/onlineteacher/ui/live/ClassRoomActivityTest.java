/*
 * Tests the live classroom as LiveRoom.enter builds it for three teacher types. Each test checks
 * the screen together with the TRTC cloud and whiteboard that board() and trtc() return from the
 * AVManager singleton. Each enter resets the app state, EventBus and the classroom statics, so a
 * second enter in one test replaces the first room's state. Commands from other members arrive
 * through LiveRoom.deliver, and the teacher's own are read back with sent. One test builds the
 * classroom without LiveRoom to see it with no live data.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.trtc.TRTCCloudDef;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.ui.live.pop.SwitchBoardPop;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.utils.im.ReceiveMsgListener;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.live.NavigationLayout;
import tlh.onlineeducation.onlineteacher.widget.live.SmallVideoLayout;

/**
 * Landscape qualifiers size the screen as a phone on its side, matching the landscape encoder mode
 * asserted below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class ClassRoomActivityTest {

    @Test
    public void mainTeacherEntersTheRoomWithTheBoardAndTools() {
        // Type 0 is 王明 (1001) as main teacher of lesson 104.
        LiveRoom room = enter(0);
        assertEquals("第4课 石膏头像", text(room.view(R.id.title)));
        assertEquals("下课时间: 11:00", text(room.view(R.id.over_time)));
        // NavigationLayout.Max is a static that the activity sets by role: 6 here, and 4 for the
        // assistant in the next test.
        assertEquals(6, NavigationLayout.Max);
        // Position 0 of the strip holds the main teacher's own tile.
        SmallVideoLayout own = ((NavigationLayout) room.view(R.id.navigation_layout)).getViewByPosition(0);
        assertEquals("1001", own.getUserId());
        assertEquals("我", text(own.getUsername()));
        for (int tool : new int[]{R.id.function_module, R.id.paint_module, R.id.board_function_module}) {
            assertEquals(View.VISIBLE, room.view(tool).getVisibility());
        }
        // Across the three types, the exit icon shows only for the head teacher.
        assertEquals(View.GONE, room.view(R.id.exit_classroom).getVisibility());

        // roomId equals the group id that the TEACHER_IN message carries below.
        TRTCCloudDef.TRTCParams params = trtc().getRoomParams();
        assertTrue(trtc().isInRoom());
        assertEquals(1400000001, params.sdkAppId);
        assertEquals("1001", params.userId);
        assertEquals(104, params.roomId);
        assertSame(own.getVideoView(), trtc().getLocalPreviewView());
        assertTrue(trtc().isLocalAudioStarted());
        TRTCCloudDef.TRTCVideoEncParam enc = trtc().getVideoEncoderParam();
        // The four encoder settings are compared as one array, so a mismatch reports all of them
        // together.
        assertArrayEquals(new int[]{114, 15, 1200, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE},
                new int[]{enc.videoResolution, enc.videoFps, enc.videoBitrate, enc.videoResolutionMode});

        // The board joins the same class id and allows drawing, and its render view sits inside
        // board_view.
        assertEquals(104, board().getClassId());
        assertTrue(board().isDrawEnable());
        assertSame(room.view(R.id.board_view), board().getBoardRenderView().getParent());
        // Entering announces the teacher to the group with ACTION_LIVE_TEACHER_IN, carrying group
        // id, user id and name.
        JsonObject in = room.sent("ACTION_LIVE_TEACHER_IN").get(0);
        assertEquals("104 1001 王明", in.get("groupId").getAsString() + " " + in.get("userId").getAsString()
                + " " + in.get("name").getAsString());

        // The keep-screen-on flag is set while the teacher is in the room.
        assertNotEquals(0, room.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Back is consumed: the activity does not start finishing.
        room.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(room.activity.isFinishing());
    }

    @Test
    public void assistantAndHeadTeacherGetTheirOwnSlotAndTools() {
        // Type 1 puts the same teacher 1001 in lesson 301 as assistant, so the own tile moves to
        // position 1 and position 0 stays empty.
        LiveRoom assistant = enter(1);
        assertEquals(4, NavigationLayout.Max);
        NavigationLayout strip = assistant.view(R.id.navigation_layout);
        assertNull(strip.getViewByPosition(0).getUserId());
        assertEquals("1001", strip.getViewByPosition(1).getUserId());
        assertSame(strip.getViewByPosition(1).getVideoView(), trtc().getLocalPreviewView());
        assertEquals(View.VISIBLE, assistant.view(R.id.function_module).getVisibility());
        assertEquals(View.GONE, assistant.view(R.id.exit_classroom).getVisibility());
        assertEquals(301, trtc().getRoomParams().roomId);

        // Type 2 re-enters lesson 104 as head teacher 1002; trtc() and board() are read after this
        // enter.
        LiveRoom head = enter(2);
        for (int tool : new int[]{R.id.function_module, R.id.paint_module, R.id.board_function_module}) {
            assertEquals(View.GONE, head.view(tool).getVisibility());
        }
        assertEquals(View.VISIBLE, head.view(R.id.exit_classroom).getVisibility());
        assertEquals("1002", trtc().getRoomParams().userId);
        // The head teacher only watches: no local preview, no microphone, no drawing.
        assertNull(trtc().getLocalPreviewView());
        assertFalse(trtc().isLocalAudioStarted());
        assertFalse(board().isDrawEnable());

        // J45: the head teacher leaves through the exit icon and its confirm dialog; the lesson goes on.
        head.click(R.id.exit_classroom);
        assertEquals("确定退出教室吗？", text(head.popup(ConfirmPop.class).findViewById(R.id.title)));
        // Confirming finishes the activity and leaves the TRTC room without sending
        // ACTION_LIVE_TEACHER_EXIT.
        tap(head.popup(ConfirmPop.class).findViewById(R.id.confirm));
        assertTrue(head.activity.isFinishing());
        assertFalse(trtc().isInRoom());
        assertTrue(head.sent("ACTION_LIVE_TEACHER_EXIT").isEmpty());
        // The lesson is checked by calling ENTER_ROOM on the server directly rather than through a
        // screen.
        assertEquals(200, TestSupport.api(Constants.ENTER_ROOM, "{\"id\":104}").get("code").getAsInt());
    }

    @Test
    public void aRefusedRoomEntryClosesTheClassroomAndLeavingReleasesAll() {
        // beforeStart replaces the stored userSig after joinGroup has produced the intent. The
        // asserts show the result: the activity finishing, the board view detached and no
        // TEACHER_IN sent.
        LiveRoom refused = enter(0, () -> SPStaticUtils.put("userSig", ""));
        assertTrue(refused.activity.isFinishing());
        assertNull(board().getBoardRenderView().getParent());
        assertTrue(refused.sent("ACTION_LIVE_TEACHER_IN").isEmpty());

        // A second, normal room gets a student and opens the board switcher, then is torn down
        // through its controller to check what it releases.
        LiveRoom room = enter(0);
        room.deliver("2001", "ACTION_LIVE_STU_IN", "{\"userId\":\"2001\",\"name\":\"陈小雨\"}");
        room.click(R.id.switch_file);
        SwitchBoardPop boards = room.popup(SwitchBoardPop.class);
        room.controller.pause().stop().destroy();
        // The SwitchBoardPop is no longer registered on EventBus once the activity is destroyed.
        assertFalse(EventBus.getDefault().isRegistered(boards));
        assertFalse(trtc().isInRoom());
        assertNull(board().getAuthParam());
        // The static roomPersonCount is 0 after destroy even though a student had joined.
        assertEquals(0, ClassRoomActivity.roomPersonCount);
    }

    @Test
    public void withoutLiveDataTheClassroomOpensBareAndIgnoresTheGroup() {
        // Without LiveRoom.enter, the reset and sign-in are repeated here, and liveBean is cleared
        // before init and joinGroup.
        TestSupport.reset();
        TestSupport.signIn();
        BaseApplication.liveBean = null;
        AVManager.getInstance().init(RuntimeEnvironment.getApplication());
        GroupManager.getInstance().joinGroup("104");
        TestSupport.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the intent that joinGroup started, with no live data: the board has no auth
        // and TRTC never enters a room.
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class, intent).setup().get();
        assertNull(board().getAuthParam());
        assertFalse(trtc().isInRoom());
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt("MSG_LIVE_DISGUSS".getBytes());
        elem.setData("{\"userId\":\"2001\",\"message\":\"老师好\"}".getBytes());
        msg.addElement(elem);
        // A discussion message to group 104 must neither crash nor finish the bare classroom.
        IMCore.get().deliver("2001", TIMConversationType.Group, "104", msg);
        TestSupport.idle();
        assertFalse(room.isFinishing());
        // liveBean is a static field shared by the whole process, so it is set back to a non-null
        // bean.
        BaseApplication.liveBean = new LiveBean();
    }

    @Test
    public void othersVideoTilesComeAndGo() {
        LiveRoom room = enter(0);
        NavigationLayout strip = room.view(R.id.navigation_layout);
        // Video turns on for assistant 1003, student 2001 and unknown 9999; their tiles take
        // positions 1, 2 and 3 in that order.
        for (String user : new String[]{"1003", "2001", "9999"}) {
            trtc().remoteUserVideo(user, true);
        }
        TestSupport.idle();
        SmallVideoLayout assistant = strip.getViewByPosition(1);
        SmallVideoLayout student = strip.getViewByPosition(2);
        assertEquals("张伟", text(assistant.getUsername()));
        assertSame(assistant.getVideoView(), trtc().getRemoteView("1003"));
        assertEquals("陈小雨", text(student.getUsername()));
        assertSame(student.getVideoView(), trtc().getRemoteView("2001"));
        // A user with no known name shows their id instead.
        assertEquals("9999", text(strip.getViewByPosition(3).getUsername()));

        trtc().remoteUserAudio("2001", true);
        TestSupport.idle();
        assertEquals(R.mipmap.have_voice, image(student.getIsHaveVoice()));
        // Turning off 2001's video empties its tile: no user id, the name hidden, and no remote
        // view.
        trtc().remoteUserVideo("2001", false);
        TestSupport.idle();
        assertNull(student.getUserId());
        assertEquals(View.GONE, student.getUsername().getVisibility());
        assertNull(trtc().getRemoteView("2001"));

        // Another teacher's mic state decides the mic icon of the next new tile.
        room.deliver("1003", "ACTION_LIVE_MUTE_TCH_AUDIO", "{\"userId\":\"1003\"}");
        // The freed tile at position 2 is reused by 2002, whose mic icon shows off after 1003's
        // mute command.
        trtc().remoteUserVideo("2002", true);
        TestSupport.idle();
        assertEquals("2002", student.getUserId());
        assertEquals(R.mipmap.no_have_voice, image(student.getIsHaveVoice()));
        room.deliver("1003", "ACTION_LIVE_FREE_TCH_AUDIO", "{\"userId\":\"1003\"}");
        // The free command sets the static isHaveVoice back to true.
        assertTrue(ClassRoomActivity.isHaveVoice);

        // Texts and tips in the live group carry no command and are passed over.
        TIMManager.getInstance().addMessageListener(new ReceiveMsgListener(room.room));
        IMCore.get().deliver("2001", TIMConversationType.Group, room.room, TestSupport.textMessage("老师好"));
        TestSupport.idle();

        // The end-of-class message does not end it for the main teacher.
        room.deliver("1003", "ACTION_LIVE_TEACHER_EXIT", "{\"userId\":\"1003\"}");
        assertFalse(room.activity.isFinishing());
    }

    @Test
    public void theMainTeachersExitEndsTheClassForTheAssistant() {
        // In lesson 301, 1002 is the main teacher, so their exit command ends the class for this
        // assistant with a toast, finishing the activity and leaving TRTC.
        LiveRoom room = enter(1);
        room.deliver("1002", "ACTION_LIVE_TEACHER_EXIT", "{\"userId\":\"1002\",\"name\":\"李娜\"}");
        assertEquals("直播课程已结束", TestSupport.toast());
        assertTrue(room.activity.isFinishing());
        assertFalse(trtc().isInRoom());
    }
}
