package tlh.onlineeducation.onlineteacher.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.chat.ChatActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.Screens;
import tlh.onlineeducation.onlineteacher.ui.clazz.fragment.SpeakerFragment;

/** The class tab of the main screen: the class lists of the three roles under one search box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MainActivityClassListsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_class).performClick();
        TestSupport.idle();
    }

    /** Taps a role tab and returns the list of its page. */
    private RecyclerView role(int index, int classes) {
        TabLayout tabs = activity.findViewById(R.id.class_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        TestSupport.idle();
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.class_pager)).getCurrentItem());
        RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.class_pager + ":" + index).getView().findViewById(R.id.recycler);
        TestSupport.await(() -> Screens.rows(list).size() == classes);
        return list;
    }

    @Test
    public void eachRoleListsItsClassesAndATapOpensTheClass() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_module).getVisibility());
        RecyclerView main = role(0, 2);
        View sketch = Screens.row(main, R.id.name, "周末素描提高班");
        assertEquals(List.of("集训课", "班级人数(4/20)", "主讲课程: 素描基础", "上课教室: A101教室"),
                Screens.texts(sketch, R.id.type, R.id.count, R.id.course, R.id.classroom));
        assertEquals(List.of("集训课", "1v3"), Screens.column(main, R.id.type));
        assertEquals(List.of(1, 0), tap(sketch));

        RecyclerView assistant = role(1, 1);
        assertEquals(List.of("速写公开课", "公开课"), Screens.texts(Screens.rows(assistant).get(0), R.id.name, R.id.type));
        assertEquals(List.of(3, 1), tap(Screens.rows(assistant).get(0)));

        RecyclerView head = role(2, 1);
        assertEquals(List.of("一对三色彩班"), Screens.column(head, R.id.name));
        assertEquals(List.of(2, 2), tap(Screens.rows(head).get(0)));
    }

    /** Taps a class row: the class screen opens with the class id and the role. */
    private List<Integer> tap(View row) {
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassActivity.class.getName(), opened.getComponent().getClassName());
        return List.of(opened.getIntExtra("id", -1), opened.getIntExtra("type", -1));
    }

    @Test
    @Config(qualifiers = "w400dp-h560dp")
    public void searchRefreshAndLoadMoreOnTheShownRole() {
        RecyclerView main = role(0, 2);
        EditText keyword = activity.findViewById(R.id.keyword);
        TestSupport.search(keyword, " 色彩 ");
        TestSupport.await(() -> Screens.column(main, R.id.name).equals(List.of("一对三色彩班")));

        TestSupport.search(keyword, "没有这个班");
        View empty = ((View) main.getParent().getParent()).findViewById(R.id.error_layout);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE && Screens.rows(main).isEmpty());

        TestSupport.search(keyword, "");
        TestSupport.await(() -> Screens.rows(main).size() == 2);
        // the list outgrows this short screen: the teacher scrolls to its end and pulls up for the next page
        SmartRefreshLayout refresh = (SmartRefreshLayout) main.getParent();
        main.scrollBy(0, 2000);
        Screens.pull(refresh, -400);
        assertTrue(refresh.isLoading());
        TestSupport.await(() -> !refresh.isLoading());
        assertEquals(2, main.getAdapter().getItemCount());
        main.scrollBy(0, -2000);
        Screens.pull(refresh, 400);
        assertTrue(refresh.isRefreshing());
        TestSupport.await(() -> !refresh.isRefreshing());
        assertEquals(List.of("周末素描提高班", "一对三色彩班"), Screens.column(main, R.id.name));
        assertEquals(View.GONE, empty.getVisibility());

        // with the network off the next page fails: the spinner stops and that page is asked for again
        main.scrollBy(0, 2000);
        Screens.failedPull(refresh, -400);
        assertEquals(1, ((SpeakerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.class_pager + ":0")).page);

        // on the other roles (one class each, too short to load more) a failed reload stops the spinner and keeps the class
        for (int other = 1; other <= 2; other++) {
            RecyclerView list = role(other, 1);
            Screens.failedPull((SmartRefreshLayout) list.getParent(), 400);
            assertEquals(1, Screens.rows(list).size());
        }
    }

    @Test
    public void anAnswerForAListThatWasLeftMeanwhileIsDropped() {
        EditText keyword = activity.findViewById(R.id.keyword);
        keyword.setText("色彩");
        TabLayout tabs = activity.findViewById(R.id.class_tab);
        for (int shown : new int[] {0, 2}) {
            role(shown, shown == 0 ? 2 : 1);
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            TestSupport.answered();
            // 助教 and then the far role tapped in quick turn: the searched page's views go before its answer is handled
            tabs.getTabAt(1).view.performClick();
            tabs.getTabAt(2 - shown).view.performClick();
            TestSupport.idle();
            assertEquals(List.of("一对三色彩班"), Screens.column(role(shown, 1), R.id.name));
        }
        // 助教 is always next to the shown page: its views go only with the main screen, left here with its answer in
        role(1, 1);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.answered();
        controller.pause().stop().destroy();
        TestSupport.idle();
    }

    @Test
    public void theGroupButtonOpensTheClassGroupChat() {
        RecyclerView main = role(0, 2);
        Screens.row(main, R.id.name, "周末素描提高班").findViewById(R.id.group).performClick();
        Intent chat = Screens.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(List.of("clazz-1", "周末素描提高班", 2), List.of(info.getId(), info.getChatName(), info.getType()));
        assertFalse(activity.isFinishing());
    }
}
