/*
 * Robolectric tests, run on a landscape screen, that open the board-function pop from the live
 * room and tap each of its six rows in turn. After each tap they check the board's tool type and
 * the indicator icon. chooseTool is also used by PaintPopTest to switch to the text tool.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import static org.junit.Assert.*;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class BoardFunctionPopTest {

    /**
     * Package-visible so other pop tests can pick a tool. It fails unless the tap also closes the
     * pop.
     */
    static void chooseTool(LiveRoom room, int position) {
        room.click(R.id.board_function_module);
        tap(row(room.popup(BoardFunctionPop.class).findViewById(R.id.recycler), position));
        assertNull(room.popup(BoardFunctionPop.class));
    }

    @Test
    public void theSixToolsReachTheBoardAndTheIndicator() {
        LiveRoom room = enter(0);
        assertEquals(1, board().getToolType());
        // Rows 4 and 5 both give tool type 2, so only their icons tell them apart.
        int[] tools = {9, 12, 1, 11, 2, 2};
        int[] icons = {R.mipmap.click, R.mipmap.zoom, R.mipmap.graffiti, R.mipmap.text, R.mipmap.robber, R.mipmap.clear_screen};
        for (int i = 0; i < tools.length; i++) {
            chooseTool(room, i);
            assertEquals(tools[i], board().getToolType());
            assertEquals(icons[i], image(room.view(R.id.board_function_state)));
            if (i == 2 || i == 3) {
                // Pen shows the colour dot, text the text size.
                assertEquals(i == 2 ? View.VISIBLE : View.GONE, room.view(R.id.current_paint_color).getVisibility());
                assertEquals(i == 3 ? View.VISIBLE : View.GONE, room.view(R.id.current_paint_size).getVisibility());
            }
        }
    }
}
