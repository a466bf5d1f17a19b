/*
 * Robolectric test for the hand-up pop and its counter. Hand-up and hand-down messages update the
 * count of raised hands over the students in the room, the toolbar hand icon, the hand mark on the
 * student's video tile and the hand icon in the roster row. The pop opens by itself when a hand
 * goes up and closes when one goes down. Tapping the toolbar button with no raised hand opens
 * nothing.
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
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;
import tlh.onlineeducation.onlineteacher.widget.live.NavigationLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class HandUpPopTest {

    @Test
    public void handUpsShowWithTheirCountAndClear() {
        LiveRoom room = enter(0);
        // 2001 is known from its video stream and 2002 from an enter message, so the count's total
        // is 2.
        trtc().remoteUserVideo("2001", true);
        room.deliver("2002", "ACTION_LIVE_STU_IN", RosterPopTest.in("2002", "刘子涵"));
        room.click(R.id.roster);
        RecyclerView roster = room.popup(RosterPop.class).findViewById(R.id.recycler);
        View tileHand = ((NavigationLayout) room.view(R.id.navigation_layout)).getUserView("2001").findViewById(R.id.is_hand_up);
        // With no raised hand the button opens no pop.
        room.click(R.id.hand_up);
        assertNull(room.popup(HandUpPop.class));

        room.deliver("2001", "ACTION_LIVE_HANDUP", "{\"userId\":\"2001\"}");
        // The count view is kept after the pop closes, so later assertions still read it.
        View count = room.popup(HandUpPop.class).findViewById(R.id.hand_up_count);
        assertEquals("1/2", text(count));
        assertEquals(R.mipmap.hand_up_selected, image(room.view(R.id.hand_up)));
        assertEquals(View.VISIBLE, tileHand.getVisibility());
        // Row 0 is 2001, the student publishing video.
        assertEquals(R.mipmap.roster_hand_up, image(row(roster, 0).findViewById(R.id.student_hand_state)));
        room.deliver("2002", "ACTION_LIVE_HANDUP", "{\"userId\":\"2002\"}");
        assertEquals("2/2", text(count));

        room.deliver("2001", "ACTION_LIVE_HANDOFF", "{\"userId\":\"2001\"}");
        assertNull(room.popup(HandUpPop.class));
        assertEquals("1/2", text(count));
        assertEquals(R.mipmap.hand_up, image(room.view(R.id.hand_up)));
        assertEquals(View.GONE, tileHand.getVisibility());
        assertEquals(R.mipmap.roster_hand_down, image(row(roster, 0).findViewById(R.id.student_hand_state)));

        // The count never goes below 0.
        room.deliver("2002", "ACTION_LIVE_HANDOFF", "{\"userId\":\"2002\"}");
        room.deliver("2002", "ACTION_LIVE_HANDOFF", "{\"userId\":\"2002\"}");
        // Two hand-downs from 2002 leave the count at 0, not -1, so one hand-up brings it to 1/2.
        room.deliver("2002", "ACTION_LIVE_HANDUP", "{\"userId\":\"2002\"}");
        assertEquals("1/2", text(count));
    }
}
