/*
 * Robolectric tests for the paint pop. Each shape, thickness, colour and text-size control is
 * tapped through the live room and checked against the whiteboard controller and the indicators
 * beside the board-function button. The shape block and the text-size block share the pop, and
 * which one shows depends on the tool picked in the board-function pop. A second test builds the
 * pop while AVManager.instance is null and checks that its taps still update and close the pop
 * without changing the board's tool.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import static org.junit.Assert.*;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teduboard.TEduBoardController.TEduBoardColor;

import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class PaintPopTest {

    /**
     * Set by each test before the helpers are used.
     */
    private LiveRoom room;

    private PaintPop open() {
        room.click(R.id.paint_module);
        return room.popup(PaintPop.class);
    }

    /**
     * Every choice is expected to close the pop.
     */
    private void choose(int id) {
        tap(open().findViewById(id));
        assertNull(room.popup(PaintPop.class));
    }

    private static String rgb(TEduBoardColor color) {
        // Formats the colour's channels as upper-case hex; for example red 152, green 205, blue 70
        // gives #98CD46.
        return String.format("#%02X%02X%02X", color.red, color.green, color.blue);
    }

    @Test
    public void shapesThicknessColoursAndTextSizesReachTheBoard() {
        room = enter(0);
        int[] ids = {R.id.straight_module, R.id.circle_module, R.id.rectangle_module, R.id.curve_module};
        int[] types = {4, 5, 6, 1};
        for (int i = 0; i < ids.length; i++) {
            choose(ids[i]);
            assertEquals(types[i], board().getToolType());
        }
        ids = new int[]{R.id.two_module, R.id.three_module, R.id.four_module, R.id.one_module};
        int[] thin = {100, 150, 200, 50};
        for (int i = 0; i < ids.length; i++) {
            choose(ids[i]);
            assertEquals(thin[i], board().getBrushThin());
        }

        RecyclerView colours = open().findViewById(R.id.recycler);
        assertEquals(12, colours.getAdapter().getItemCount());
        // Row 7 of the 12 colours sets both the brush and the text colour, and the colour dot
        // shows the matching colour resource.
        tap(row(colours, 7));
        assertEquals("#98CD46", rgb(board().getBrushColor()));
        assertEquals("#98CD46", rgb(board().getTextColor()));
        assertEquals(R.color.paintGreen, image(room.view(R.id.current_paint_color)));

        // With the text tool the pop offers text sizes instead of shapes.
        BoardFunctionPopTest.chooseTool(room, 3);
        PaintPop pop = open();
        assertEquals(View.GONE, pop.findViewById(R.id.shape_module).getVisibility());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.text_size_module).getVisibility());
        // Closed here so the loop below can reopen it through choose().
        pop.smartDismiss();
        ids = new int[]{R.id.text_size_14, R.id.text_size_18, R.id.text_size_24, R.id.text_size_10};
        String[] labels = {"14", "18", "24", "10"};
        for (int i = 0; i < ids.length; i++) {
            choose(ids[i]);
            // The board size is the label times 20; for example 14 gives 280.
            assertEquals(Integer.parseInt(labels[i]) * 20, board().getTextSize());
            assertEquals(labels[i], text(room.view(R.id.current_paint_size)));
        }
    }

    @Test
    public void aPopBuiltBeforeTheBoardExistsStillTakesTaps() {
        room = enter(0);
        AVManager manager = AVManager.instance;
        // The instance is nulled only while the pop is constructed and is restored at once.
        AVManager.instance = null;
        PaintPop pop = new PaintPop(room.activity);
        AVManager.instance = manager;
        for (int id : new int[]{R.id.straight_module, R.id.two_module, R.id.text_size_14}) {
            // The same pop object is shown again on each pass, since each tap closes it.
            new XPopup.Builder(room.activity).asCustom(pop).show();
            tap(pop.findViewById(id));
            assertFalse(pop.isShow());
        }
        // The straight icon turns selected inside the pop, yet the board's tool does not become
        // type 4, which straight_module gives in the first test.
        assertEquals(R.mipmap.straight_selected, image(pop.findViewById(R.id.straight)));
        assertNotEquals(4, board().getToolType());
    }
}
