/*
 * Robolectric tests for the main screen's materials tab, which switches between the teacher's own
 * folders and the public library, with one search field shared by both. setUp waits until the own
 * list holds 3 folders and the library 2, and tearDown calls MaterialScreens.finish after every
 * test. Changes made through the UI are checked twice: against the rows on screen, and against the
 * server's folder list fetched with an empty name filter. Create, rename and delete go through the
 * rename and confirm popups that MaterialScreens drives.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.material.MaterialFileActivity;
import tlh.onlineeducation.onlineteacher.ui.material.MaterialLibActivity;
import tlh.onlineeducation.onlineteacher.ui.material.MaterialScreens;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.RenamePop;

@RunWith(RobolectricTestRunner.class)
public class SourceFragmentTest {

    private MainActivity main;
    private View tab;
    private RecyclerView mine;
    private RecyclerView library;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_source).performClick();
        TestSupport.idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("source").getView();
        mine = tab.findViewById(R.id.my_material_recycler);
        library = tab.findViewById(R.id.material_lib_recycler);
        // Both lists load asynchronously, and every test relies on these starting counts.
        TestSupport.await(() -> mine.getAdapter().getItemCount() == 3 && library.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        MaterialScreens.finish();
    }

    private java.util.List<String> mineShown() {
        return MaterialScreens.rows(main, mine, R.id.folder_name);
    }

    @Test
    public void myFoldersListSearchCreateRenameDelete() {
        assertEquals(Arrays.asList("空文件夹", "色彩资料", "素描课件"), mineShown());
        String created = ((TextView) MaterialScreens.row(main, mine, 0).findViewById(R.id.create_time)).getText().toString();
        // The seeded folders are created at 09:00, on a date relative to today.
        assertTrue(created, created.matches("\\d{4}-\\d{2}-\\d{2} 09:00"));

        MaterialScreens.loadMore(main, mine);
        tab.findViewById(R.id.create_file).performClick();
        MaterialScreens.rename(main, "新课件");
        TestSupport.await(() -> mineShown().contains("新课件"));
        // A new folder is listed first, both on screen and on the server.
        assertEquals(Arrays.asList("新课件", "空文件夹", "色彩资料", "素描课件"),
                MaterialScreens.names(Constants.GET_FOLDER_LIST, "{\"name\":\"\"}"));

        // After the insert, row 2 is 色彩资料 (row 0 is 新课件, row 1 is 空文件夹).
        MaterialScreens.swipeMenu(main, mine, 2, "重命名");
        MaterialScreens.rename(main, "色彩资料二");
        TestSupport.await(() -> mineShown().get(2).equals("色彩资料二"));

        // Row 1 is 空文件夹; confirming the delete leaves 3 rows.
        MaterialScreens.swipeMenu(main, mine, 1, "删除");
        TestSupport.enableClicks();
        MaterialScreens.popup(main, ConfirmPop.class).findViewById(R.id.confirm).performClick();
        TestSupport.await(() -> mineShown().size() == 3);
        assertEquals(Arrays.asList("新课件", "色彩资料二", "素描课件"), mineShown());
        assertEquals(Arrays.asList("新课件", "色彩资料二", "素描课件"),
                MaterialScreens.names(Constants.GET_FOLDER_LIST, "{\"name\":\"\"}"));

        TestSupport.search((EditText) tab.findViewById(R.id.search), "色彩");
        // The search keeps only folders whose names contain the query.
        TestSupport.await(() -> mineShown().equals(Arrays.asList("色彩资料二")));

        MaterialScreens.tap(main, mine, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MaterialFileActivity.class.getName(), next.getComponent().getClassName());
        // The tapped folder's id is passed to the file screen.
        assertEquals(12, next.getIntExtra("id", 0));
    }

    @Test
    public void libraryTabListsSearchesAndOpensWhileEachTabKeepsItsQuery() {
        EditText search = tab.findViewById(R.id.search);
        TestSupport.search(search, "素描");
        TestSupport.await(() -> mineShown().equals(Arrays.asList("素描课件")));

        tab.findViewById(R.id.material_lib).performClick();
        TestSupport.idle();
        assertEquals(View.GONE, mine.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.create_file).getVisibility());
        // Each tab keeps its own query. Switching to the library clears the field here, and
        // switching back later restores "素描" and then "色彩".
        assertEquals("", search.getText().toString());
        assertEquals(Arrays.asList("公共色彩库", "公共素描库"), MaterialScreens.rows(main, library, R.id.folder_name));
        // Library rows have no swipe content, so they offer no rename or delete.
        assertNull(MaterialScreens.row(main, library, 0).findViewById(R.id.swipe_content));

        TestSupport.search(search, "色彩");
        TestSupport.await(() -> MaterialScreens.rows(main, library, R.id.folder_name).equals(Arrays.asList("公共色彩库")));
        MaterialScreens.tap(main, library, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MaterialLibActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("id", 0));
        assertEquals("公共色彩库", next.getStringExtra("title"));

        // TestSupport.enableClicks is called before each of these tab taps.
        TestSupport.enableClicks();
        tab.findViewById(R.id.my_material).performClick();
        TestSupport.idle();
        assertEquals("素描", search.getText().toString());
        assertEquals(View.GONE, library.getVisibility());
        assertEquals(Arrays.asList("素描课件"), mineShown());
        TestSupport.enableClicks();
        tab.findViewById(R.id.material_lib).performClick();
        TestSupport.idle();
        assertEquals("色彩", search.getText().toString());
    }

    @Test
    public void emptyNamesAreRefusedAndRefusedChangesLeaveTheRows() {
        tab.findViewById(R.id.create_file).performClick();
        // An empty name is refused right away, and the rename popup is fetched again for the
        // whitespace name that follows.
        MaterialScreens.rename(main, "");
        assertEquals("名称不能为空", TestSupport.toast());
        MaterialScreens.popup(main, RenamePop.class);

        MaterialScreens.rename(main, "  ");
        TestSupport.await(() -> "请输入文件夹名称".equals(TestSupport.toast()));
        TestSupport.enableClicks();
        MaterialScreens.swipeMenu(main, mine, 0, "重命名");
        MaterialScreens.rename(main, " ");
        // Three toasts in all: one for the empty name and one for each of the two whitespace-only
        // names.
        TestSupport.await(() -> "请输入文件夹名称".equals(TestSupport.toast()) && ShadowToast.shownToastCount() == 3);
        // After the refused changes, the rows and the server list both still hold the three
        // original folders.
        assertEquals(Arrays.asList("空文件夹", "色彩资料", "素描课件"), mineShown());
        assertEquals(Arrays.asList("空文件夹", "色彩资料", "素描课件"),
                MaterialScreens.names(Constants.GET_FOLDER_LIST, "{\"name\":\"\"}"));
    }

    @Test
    public void aFailedLoadMoreEndsOnEitherTab() {
        // Runs the failing load-more on the own-folders list, then on the library after switching
        // tabs.
        MaterialScreens.failedLoadMore(main, mine);
        tab.findViewById(R.id.material_lib).performClick();
        TestSupport.idle();
        MaterialScreens.failedLoadMore(main, library);
    }

    @Test
    public void listsArrivingAfterTheMainScreenClosedAreDropped() {
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        closing.get().findViewById(R.id.tab_source).performClick();
        // Runs the tab switch now so both list requests are in flight before the screen is closed.
        closing.get().getSupportFragmentManager().executePendingTransactions();
        TestSupport.closeBeforeTheAnswers(closing);
    }
}
