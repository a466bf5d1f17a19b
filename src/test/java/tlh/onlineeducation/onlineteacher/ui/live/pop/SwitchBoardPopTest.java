/*
 * Robolectric test for the board-switch pop, which lists files in one list and the current file's
 * boards in another. A file's add button adds a board and switches to it, tapping a board switches
 * to it, and a board's delete button removes it. The default file's first board has no delete
 * button. A material added directly to the board controller appears as a second file, and its own
 * add-or-delete button removes it and falls back to the default file.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class SwitchBoardPopTest {

    /**
     * Uses Robolectric's shadow to get the resource id the background drawable was created from; a
     * view with no background counts as unmarked.
     */
    private static boolean marked(RecyclerView list, int position, int id, int background) {
        View view = row(list, position).findViewById(id);
        return view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == background;
    }

    @Test
    public void boardsAndFilesAreAddedSwitchedAndDeleted() {
        LiveRoom room = enter(0);
        room.click(R.id.switch_file);
        RecyclerView files = room.popup(SwitchBoardPop.class).findViewById(R.id.file_recycler);
        RecyclerView boards = room.popup(SwitchBoardPop.class).findViewById(R.id.board_recycler);
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("默认白版", text(row(files, 0).findViewById(R.id.name)));
        assertEquals(1, boards.getAdapter().getItemCount());
        String first = board().getCurrentBoard();

        // On the default file the button adds a board, which becomes current and is marked in the
        // list.
        tap(row(files, 0).findViewById(R.id.add_or_del));
        assertEquals(2, boards.getAdapter().getItemCount());
        assertNotEquals(first, board().getCurrentBoard());
        assertTrue(marked(boards, 1, R.id.main_module, R.drawable.hollow_orange_line_1));
        // Tapping a board row switches back and moves the mark.
        tap(row(boards, 0));
        assertEquals(first, board().getCurrentBoard());
        assertTrue(marked(boards, 0, R.id.main_module, R.drawable.hollow_orange_line_1));
        assertFalse(marked(boards, 1, R.id.main_module, R.drawable.hollow_orange_line_1));
        // The first board cannot be deleted; deleting the second leaves the default file with one
        // board.
        assertEquals(View.GONE, row(boards, 0).findViewById(R.id.del).getVisibility());
        tap(row(boards, 1).findViewById(R.id.del));
        assertEquals(1, boards.getAdapter().getItemCount());
        assertEquals(1, board().getFileBoardList("#DEFAULT").size());

        // A material put on the board (J43) is listed as a file with its own boards.
        board().addImagesFile(Collections.singletonList(Constants.MEDIA_URL + "material/113.jpg"));
        // Idled so the file list shows the new material before row 1 is read.
        TestSupport.idle();
        assertEquals("113.jpg", text(row(files, 1).findViewById(R.id.name)));
        // Selecting a file makes it current and marks its row.
        tap(row(files, 0));
        assertEquals("#DEFAULT", board().getCurrentFile());
        assertTrue(marked(files, 0, R.id.item_view, R.drawable.selected_board_file_background));
        tap(row(files, 1));
        assertNotEquals("#DEFAULT", board().getCurrentFile());
        // In a material file the first board has no delete button but shows its image.
        assertEquals(View.GONE, row(boards, 0).findViewById(R.id.del).getVisibility());
        assertEquals(View.VISIBLE, row(boards, 0).findViewById(R.id.img).getVisibility());

        // On a material file the same button deletes the file, leaving only the default file,
        // which becomes current and marked again.
        tap(row(files, 1).findViewById(R.id.add_or_del));
        assertEquals(1, board().getFileInfoList().size());
        assertEquals("#DEFAULT", board().getCurrentFile());
        assertEquals(1, files.getAdapter().getItemCount());
        assertTrue(marked(files, 0, R.id.item_view, R.drawable.selected_board_file_background));
    }
}
