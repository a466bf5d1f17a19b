/*
 * Checks how tiles move between the live room's video strip and its big video group on a 667 by
 * 375dp landscape screen. A tapped strip tile moves into the big group, and tapping an enlarged
 * tile puts it back in its strip slot. A student tile whose remote video ends is sent back to its
 * slot as well. LiveRoom's enter and trtc open the room and simulate the remote user's video.
 */
package tlh.onlineeducation.onlineteacher.widget.live;

import static org.junit.Assert.*;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class NavigationLayoutTest {

    @Test
    public void aTappedTileIsEnlargedAndRestoredToItsSlot() {
        LiveRoom room = enter(0);
        trtc().remoteUserVideo("2001", true);
        TestSupport.idle();
        NavigationLayout strip = room.view(R.id.navigation_layout);
        BigVideoLayout big = room.view(R.id.videoGroup);
        SmallVideoLayout own = strip.getViewByPosition(0);
        SmallVideoLayout student = strip.getUserView("2001");

        tap(own);
        // Enlarging the student while the own tile is already big leaves both in the big group, so
        // the second tap does not send the first tile back.
        tap(student);
        assertSame(big, own.getParent());
        assertSame(big, student.getParent());
        assertTrue(own.isBig());
        assertEquals(View.VISIBLE, student.getBigUserNameModule().getVisibility());
        assertEquals(View.GONE, student.getUsername().getVisibility());

        tap(own);
        assertSame(strip, own.getParent());
        assertFalse(own.isBig());
        // The own tile returns to slot 0 with a left margin of 0, as each slot's margin is its
        // position times itemWidth; the student below is expected at 2 * itemWidth.
        assertEquals(0, ((FrameLayout.LayoutParams) own.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, own.getUsername().getVisibility());
        // After the own tile leaves, the only child of the big group is the student tile.
        assertEquals(1, big.getChildCount());

        // An enlarged tile whose video ends goes back to its slot, empty.
        trtc().remoteUserVideo("2001", false);
        TestSupport.idle();
        assertSame(strip, student.getParent());
        assertFalse(student.isBig());
        assertEquals(2 * strip.itemWidth, ((FrameLayout.LayoutParams) student.getLayoutParams()).leftMargin);
        assertEquals(View.GONE, student.getBigUserNameModule().getVisibility());
        // Once the student's video ends, the big group has no children left.
        assertEquals(0, big.getChildCount());
    }
}
