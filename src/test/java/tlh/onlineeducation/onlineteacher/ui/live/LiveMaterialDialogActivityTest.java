/*
 * Tests the live classroom's material panel. After LiveRoom.enter, openFolder taps the material
 * button, picks a tab, opens that tab's oldest folder and returns the file list of the activity
 * that opens. Tapping files puts them on the whiteboard, which boardFile and shownImage read back.
 * The room and the panel's controller are kept in fields, so a test can destroy the panel and open
 * it again. The last test pages the lists with a failed pull followed by a good one.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.clazz.Screens;
import tlh.onlineeducation.onlineteacher.ui.material.MaterialScreens;
import tlh.onlineeducation.onlineteacher.ui.live.fragment.LiveMaterialLibFragment;
import tlh.onlineeducation.onlineteacher.ui.live.fragment.LiveMyMaterialFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class LiveMaterialDialogActivityTest {

    private LiveRoom room;
    /**
     * Controller of the panel from the latest openFolder; tests destroy it through here before
     * reopening.
     */
    private ActivityController<LiveMaterialDialogActivity> dialog;

    /**
     * Takes the activity the app last asked to start, asserts its class and builds it through
     * setup, so a wrong screen fails here.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the server's rows in a list and taps one. */
    private static void tapWhenListed(RecyclerView list, int rows, int position) {
        // Rows arrive from the server later, so the full count is awaited before the tap;
        // positions count from 0.
        TestSupport.await(() -> list.getAdapter().getItemCount() == rows);
        tap(row(list, position));
    }

    /** The material panel, a tab, and the oldest of its folders (listed newest first): the file panel. */
    private <T extends Activity> RecyclerView openFolder(int tab, Class<? extends Fragment> page, int folders, Class<T> files) {
        room.click(R.id.material);
        // The material button starts LiveMaterialDialogActivity, so the panel is picked up with
        // next.
        dialog = next(LiveMaterialDialogActivity.class);
        ((TabLayout) dialog.get().findViewById(R.id.tab)).getTabAt(tab).select();
        TestSupport.idle();
        // Fragments of other tabs can be present too (the last test finds two), so only the
        // fragment of the given page class is used.
        for (Fragment fragment : dialog.get().getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                tapWhenListed(fragment.getView().findViewById(R.id.recycler), folders, folders - 1);
            }
        }
        // The folder tap started the file activity; its list is returned, and list.getContext()
        // gives that activity.
        return next(files).get().findViewById(R.id.recycler);
    }

    private static String boardFile(int index) {
        return board().getFileInfoList().get(index).title;
    }

    private static String shownImage() {
        // The first thumbnail of the board's current file, which for an added image is its URL.
        return board().getThumbnailImages(board().getCurrentFile()).get(0);
    }

    @Test
    public void myImagesAndVideoGoOnTheBoardAndADocumentIsTranscoded() {
        room = enter(0);
        // Tab 0 holds my material in three folders; the oldest holds four files.
        RecyclerView list = openFolder(0, LiveMyMaterialFragment.class, 3, LiveMaterialFileActivity.class);
        Activity files = (Activity) list.getContext();
        // The material button shows its selected icon while the panel is open.
        assertEquals(R.mipmap.material_selected, image(room.view(R.id.material)));
        // Position 2 is an image and position 3 a video; both go on the board and the file list
        // stays open.
        tapWhenListed(list, 4, 2);
        assertEquals(Constants.MEDIA_URL + "material/113.jpg", shownImage());
        tapWhenListed(list, 4, 3);
        assertEquals("114.mp4", boardFile(2));
        assertFalse(files.isFinishing());

        // Position 0 is a document: the board lists it under its transcode task id, and both the
        // file list and the panel finish.
        tapWhenListed(list, 4, 0);
        // Finishing waits on the transcode reply, so it is awaited rather than asserted at once.
        TestSupport.await(files::isFinishing);
        assertTrue(dialog.get().isFinishing());
        assertEquals("task-111", boardFile(3));
        dialog.pause().stop().destroy();
        // Destroying the panel sets the material icon back.
        assertEquals(R.mipmap.material, image(room.view(R.id.material)));
    }

    @Test
    public void libraryMaterialsCloseThePanelsAndAPresentationIsAddedOnce() {
        room = enter(0);
        RecyclerView list = openFolder(1, LiveMaterialLibFragment.class, 2, LiveMaterialLibFileActivity.class);
        // A library item closes the file list and the panel on its first tap.
        tapWhenListed(list, 3, 0);
        assertTrue(((Activity) list.getContext()).isFinishing());
        assertTrue(dialog.get().isFinishing());
        assertEquals(Constants.MEDIA_URL + "library/211.jpeg", shownImage());

        // The presentation at position 1 is added twice, reopening the panel each time; the second
        // try gives the toast, and the board keeps one copy at index 2.
        for (int time = 0; time < 2; time++) {
            dialog.pause().stop().destroy();
            list = openFolder(1, LiveMaterialLibFragment.class, 2, LiveMaterialLibFileActivity.class);
            tapWhenListed(list, 3, 1);
            assertTrue(dialog.get().isFinishing());
        }
        assertEquals("当前PPT已存在", TestSupport.toast());
        assertEquals(3, board().getFileInfoList().size());
        assertEquals("task-212", boardFile(2));
    }

    /** A pull for the next page at the end of a list. */
    private static void pullNextPage(RecyclerView list) {
        list.scrollBy(0, 2000);
        Screens.pull((SmartRefreshLayout) list.getParent(), -400);
    }

    /** Offline, the next page ends with the network toast and stops the spinner. */
    private static void failNextPage(RecyclerView list) {
        list.scrollBy(0, 2000);
        Screens.failedPull((SmartRefreshLayout) list.getParent(), -400);
    }

    @Test
    public void aPageThatFailsToLoadStopsTheSpinnerAndIsAskedForAgain() {
        room = enter(0);
        // Seven files, numbered 5 to 11, join folder 11, which then holds 11 files, one more than
        // the 10 the first page shows.
        for (int file = 5; file <= 11; file++) {
            MaterialScreens.upload(11, "讲义" + file + ".pdf", "%PDF");
        }
        RecyclerView files = openFolder(0, LiveMyMaterialFragment.class, 3, LiveMaterialFileActivity.class);
        TestSupport.await(() -> files.getAdapter().getItemCount() == 10);
        // The failed pull leaves 10 rows; the next pull loads the 11th, so the failed page is
        // requested again.
        failNextPage(files);
        pullNextPage(files);
        TestSupport.await(() -> files.getAdapter().getItemCount() == 11);

        // The folder lists of both tabs, as when they outgrow the panel.
        ((TabLayout) dialog.get().findViewById(R.id.tab)).getTabAt(1).select();
        TestSupport.idle();
        for (Fragment folders : dialog.get().getSupportFragmentManager().getFragments()) {
            RecyclerView list = folders.getView().findViewById(R.id.recycler);
            TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
            ((SmartRefreshLayout) list.getParent()).setEnableLoadMoreWhenContentNotFull(true);
            failNextPage(list);
        }
        // After both failed pages, the manager still holds the two tab fragments.
        assertEquals(2, dialog.get().getSupportFragmentManager().getFragments().size());
    }
}
