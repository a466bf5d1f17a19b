/*
 * Robolectric tests of the folder chooser, which copies a library file into one of the teacher's
 * folders. The library screen starts it from a row's "添加" swipe item with the file's id as
 * "fileId". The first test runs the whole path. The chooser rejects an add with no folder chosen,
 * and a folder it creates appears first in both its own list and the materials tab in
 * MainActivity. Choosing a folder marks only that row, and the add copies the file and finishes.
 * The later tests cover a missing fileId, a reload that clears the choice, a failed page load, and
 * a list answer that arrives after closing.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;

@RunWith(RobolectricTestRunner.class)
public class SelectFolderActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        MaterialScreens.finish();
    }

    /**
     * A row counts as chosen when its select icon was created from R.mipmap.selected_circle.
     */
    private static boolean selected(SelectFolderActivity activity, RecyclerView list, int position) {
        return shadowOf(((ImageView) MaterialScreens.row(activity, list, position).findViewById(R.id.select))
                .getDrawable()).getCreatedFromResId() == R.mipmap.selected_circle;
    }

    @Test
    public void libraryFileIsCopiedIntoAFolderCreatedThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The materials tab is opened so that its folder list is loaded before the chooser creates
        // a folder.
        main.findViewById(R.id.tab_source).performClick();
        TestSupport.idle();
        // The tab's fragment is found by its "source" tag.
        RecyclerView mine = main.getSupportFragmentManager().findFragmentByTag("source").getView()
                .findViewById(R.id.my_material_recycler);
        TestSupport.await(() -> mine.getAdapter().getItemCount() == 3);

        MaterialLibActivity library = Robolectric.buildActivity(MaterialLibActivity.class,
                new Intent().putExtra("id", 22).putExtra("title", "公共色彩库")).setup().get();
        RecyclerView files = library.findViewById(R.id.recycler);
        TestSupport.await(() -> files.getAdapter().getItemCount() == 3);
        MaterialScreens.swipeMenu(library, files, 2, "添加");
        Intent next = shadowOf(library).getNextStartedActivity();
        assertEquals(SelectFolderActivity.class.getName(), next.getComponent().getClassName());
        // The third library row carries file id 223. The default of -1 would show that the extra
        // was missing.
        assertEquals(223, next.getIntExtra("fileId", -1));

        SelectFolderActivity activity = Robolectric.buildActivity(SelectFolderActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("选择文件夹", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("空文件夹", "色彩资料", "素描课件"), MaterialScreens.rows(activity, list, R.id.folder_name));

        activity.findViewById(R.id.add).performClick();
        // Tapping add before choosing a folder gives a toast and starts nothing.
        assertEquals("请选择文件夹", TestSupport.toast());

        // both lists were pulled on to their next (empty) page before the folder is created
        MaterialScreens.loadMore(main, mine);
        MaterialScreens.loadMore(activity, list);
        // Clicks are re-enabled and the looper runs once more before the create-folder tap.
        TestSupport.enableClicks();
        TestSupport.idle();
        activity.findViewById(R.id.create_folder).performClick();
        // The new folder's name is typed into the rename popup that create_folder opens.
        MaterialScreens.rename(activity, "作业资料");
        // The wait needs both lists at four rows, since the tab's list in MainActivity also picks
        // up the folder created here.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 4 && mine.getAdapter().getItemCount() == 4);
        // The new folder is listed first in both the chooser and the materials tab.
        assertEquals("作业资料", MaterialScreens.rows(activity, list, R.id.folder_name).get(0));
        assertEquals("作业资料", MaterialScreens.rows(main, mine, R.id.folder_name).get(0));

        MaterialScreens.tap(activity, list, 2);
        // After a tap on row 2 and then on row 0, only row 0 stays marked, so a new choice clears
        // the earlier one.
        MaterialScreens.tap(activity, list, 0);
        assertTrue(selected(activity, list, 0));
        assertFalse(selected(activity, list, 2));
        TestSupport.enableClicks();
        activity.findViewById(R.id.add).performClick();
        // The add finishes the chooser once the copy succeeds, and then the success toast shows.
        TestSupport.await(activity::isFinishing);
        assertEquals("添加成功", TestSupport.toast());

        // The new folder's id is looked up on the server by its name.
        int folderId = TestSupport.api(Constants.GET_FOLDER_LIST, "{\"page\":{\"current\":1,\"size\":10},\"data\":{\"name\":\"作业资料\"}}")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsInt();
        MaterialFileActivity folder = Robolectric.buildActivity(MaterialFileActivity.class,
                new Intent().putExtra("id", folderId)).setup().get();
        RecyclerView copied = folder.findViewById(R.id.recycler);
        // The created folder holds one file, the library row that was added.
        TestSupport.await(() -> copied.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("作业说明"), MaterialScreens.rows(folder, copied, R.id.file_name));
    }

    @Test
    public void withoutAFileNothingIsCopied() {
        // Without a fileId extra, choosing a folder is not enough: add shows the invalid-file
        // toast and the screen stays open.
        SelectFolderActivity activity = Robolectric.buildActivity(SelectFolderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        MaterialScreens.tap(activity, list, 0);
        activity.findViewById(R.id.add).performClick();
        assertEquals("无效的文件", TestSupport.toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReloadDropsTheChosenFolderWithItsMark() {
        SelectFolderActivity activity = Robolectric.buildActivity(SelectFolderActivity.class,
                new Intent().putExtra("fileId", 223)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        MaterialScreens.tap(activity, list, 1);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // After a folder is chosen, a pull-to-refresh reload removes its mark, and add again asks
        // for a folder.
        refresh.autoRefresh();
        TestSupport.await(() -> !refresh.isRefreshing());
        assertFalse(selected(activity, list, 1));
        activity.findViewById(R.id.add).performClick();
        assertEquals("请选择文件夹", TestSupport.toast());
    }

    @Test
    public void aFailedLoadMoreEnds() {
        SelectFolderActivity activity = Robolectric.buildActivity(SelectFolderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        // The pull-up load must end with the network toast while the network is offline.
        MaterialScreens.failedLoadMore(activity, list);
    }

    @Test
    public void theListArrivingAfterTheScreenClosedIsDropped() {
        // The chooser is driven through create, start and resume with a fileId before its
        // controller goes to closeBeforeTheAnswers.
        TestSupport.closeBeforeTheAnswers(Robolectric.buildActivity(SelectFolderActivity.class,
                new Intent().putExtra("fileId", 223)).create().start().resume());
    }
}
