/*
 * Robolectric tests for the roster pop, which lists the students known to the room, whether from
 * an enter message or from a published audio or video stream. Each row has controls to bring the
 * student on stage, free or mute their mic, and kick them out. Each control sends an IM command
 * addressed to that student, and the row state then follows the stream changes fed in through
 * trtc(). The tests also cover the room head count, the stage limit and the mute-all toggle, which
 * is sent again when another student comes on stage.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import static org.junit.Assert.*;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.live.ClassRoomActivity;
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;
import tlh.onlineeducation.onlineteacher.widget.live.NavigationLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class RosterPopTest {

    private LiveRoom room;

    /**
     * Body of an enter or exit message, also used by HandUpPopTest; values go in unescaped.
     */
    static String in(String id, String name) {
        return "{\"userId\":\"" + id + "\",\"name\":\"" + name + "\"}";
    }

    private RecyclerView openRoster() {
        room.click(R.id.roster);
        return room.popup(RosterPop.class).findViewById(R.id.recycler);
    }

    /** Name, on-stage and mic state of a roster row. */
    private static String state(RecyclerView list, int position) {
        View row = row(list, position);
        // Any icon other than on or have_voice reads as down or muted.
        return text(row.findViewById(R.id.student_name))
                + (image(row.findViewById(R.id.student_on_state)) == R.mipmap.on ? " on" : " down")
                + (image(row.findViewById(R.id.student_voice_state)) == R.mipmap.have_voice ? " mic" : " muted");
    }

    private static String sentTo(LiveRoom room, String ext) {
        return room.sent(ext).get(0).get("userId").getAsString();
    }

    @Test
    public void studentsWhoEnterOrPublishShowAndTeachersDoNot() {
        room = enter(0);
        room.deliver("2001", "ACTION_LIVE_STU_IN", in("2001", "陈小雨"));
        trtc().remoteUserVideo("2002", true);
        trtc().remoteUserAudio("2003", true);
        // 1003 and 1002 publish too, but they are expected to add no row.
        trtc().remoteUserVideo("1003", true);
        trtc().remoteUserAudio("1002", true);
        TestSupport.idle();
        RecyclerView list = openRoster();
        // Rows follow arrival order. The entered student is down and muted, a video stream alone
        // puts a student on stage, and an audio stream alone gives mic without stage.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("陈小雨 down muted", state(list, 0));
        assertEquals("刘子涵 on muted", state(list, 1));
        assertEquals("赵一鸣 down mic", state(list, 2));
        assertEquals(3, ClassRoomActivity.roomPersonCount);

        // A second enter for the same id renames the row in place, and neither the row count nor
        // the head count changes.
        room.deliver("2001", "ACTION_LIVE_STU_IN", in("2001", "小雨"));
        assertEquals("小雨 down muted", state(list, 0));
        assertEquals(3, ClassRoomActivity.roomPersonCount);
        // Exit removes the row, and the rows below move up.
        room.deliver("2001", "ACTION_LIVE_STU_EXIT", in("2001", "小雨"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("刘子涵 on muted", state(list, 0));
        assertEquals(2, ClassRoomActivity.roomPersonCount);
    }

    @Test
    public void stageMicAndKickSendTheirCommandsWithinTheStageSize() {
        room = enter(0);
        // Four students publishing video fill the stage, so the fifth cannot be brought on.
        for (String id : new String[]{"2001", "2002", "2003", "2004"}) {
            trtc().remoteUserVideo(id, true);
        }
        TestSupport.idle();
        room.deliver("2005", "ACTION_LIVE_STU_IN", in("2005", "周可欣"));
        RecyclerView list = openRoster();
        // On the off-stage fifth row, both stage and mic taps only give a toast and send nothing;
        // the mic needs the student on stage first.
        tap(row(list, 4).findViewById(R.id.student_on_state));
        assertEquals("当前上台人数已达最大值", TestSupport.toast());
        tap(row(list, 4).findViewById(R.id.student_voice_state));
        assertEquals("当前学员未上麦，无法操作", TestSupport.toast());
        assertTrue(room.sent("ACTION_LIVE_STU_ON").isEmpty());
        assertTrue(room.sent("ACTION_LIVE_FREE_STU_AUDIO").isEmpty());

        // Tapping an on-stage row sends the off command; the row changes only once the stream
        // stops.
        tap(row(list, 0).findViewById(R.id.student_on_state));
        assertEquals("2001", sentTo(room, "ACTION_LIVE_STU_OFF"));
        trtc().remoteUserVideo("2001", false);
        TestSupport.idle();
        assertEquals("陈小雨 down muted", state(list, 0));
        // With a seat free the fifth student can go on, and the command carries the name as well
        // as the id.
        tap(row(list, 4).findViewById(R.id.student_on_state));
        assertEquals("周可欣", room.sent("ACTION_LIVE_STU_ON").get(0).get("name").getAsString());

        // For an on-stage student without audio the tap sends FREE; once audio arrives, the same
        // tap sends MUTE.
        tap(row(list, 1).findViewById(R.id.student_voice_state));
        assertEquals("2002", sentTo(room, "ACTION_LIVE_FREE_STU_AUDIO"));
        trtc().remoteUserAudio("2002", true);
        TestSupport.idle();
        assertEquals("刘子涵 on mic", state(list, 1));
        tap(row(list, 1).findViewById(R.id.student_voice_state));
        assertEquals("2002", sentTo(room, "ACTION_LIVE_MUTE_STU_AUDIO"));
        tap(row(list, 4).findViewById(R.id.kicking));
        assertEquals("2005", sentTo(room, "ACTION_LIVE_KICKOUT_STU"));
    }

    @Test
    public void muteAllNeedsSomeoneOnStageAndCoversNewcomers() {
        room = enter(0);
        room.deliver("2001", "ACTION_LIVE_STU_IN", in("2001", "陈小雨"));
        RecyclerView list = openRoster();
        View all = room.popup(RosterPop.class).findViewById(R.id.all_ban_mic);
        // With nobody on stage, mute-all sends nothing.
        tap(all);
        assertTrue(room.sent("ACTION_LIVE_MUTE_ALL_AUDIO").isEmpty());

        trtc().remoteUserVideo("2001", true);
        trtc().remoteUserAudio("2001", true);
        TestSupport.idle();
        View tileMic = ((NavigationLayout) room.view(R.id.navigation_layout)).getUserView("2001").getIsHaveVoice();
        // Mute-all sends one command, swaps the button label, and shows the student muted both in
        // the roster and on the video tile.
        tap(all);
        assertEquals(1, room.sent("ACTION_LIVE_MUTE_ALL_AUDIO").size());
        assertEquals("全员开麦", text(all));
        assertEquals("陈小雨 on muted", state(list, 0));
        assertEquals(R.mipmap.no_have_voice, image(tileMic));
        // A student coming on stage while mute-all is on triggers a second mute-all command.
        trtc().remoteUserVideo("2002", true);
        TestSupport.idle();
        assertEquals(2, room.sent("ACTION_LIVE_MUTE_ALL_AUDIO").size());

        // The second tap frees everyone and restores the label and icons.
        tap(all);
        assertEquals(1, room.sent("ACTION_LIVE_FREE_ALL_AUDIO").size());
        assertEquals("全员禁麦", text(all));
        assertEquals("陈小雨 on mic", state(list, 0));
        assertEquals(R.mipmap.have_voice, image(tileMic));
    }
}
