/*
 * Robolectric tests for the main screen's message tab: the latest-notice banner, the IM
 * conversation list, the long-press menu on a row, the error layout, and answers that arrive after
 * the screen has closed. openTab builds the main screen, switches to the tab, and advances the
 * main looper while it polls, because the conversations load 500 ms after the notice answer.
 * IMCore.get() is both seeded by the tests (deliver, joinGroup) and inspected by them
 * (conversation, top) to confirm what the UI did. titles and menu read what is on screen from the
 * laid-out rows and from the latest popup window.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.ui.chat.ChatActivity;
import tlh.onlineeducation.onlineteacher.ui.notice.NoticeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // room for every conversation row
public class MsgFragmentTest {

    private MainActivity main;
    private View root;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Opens tab 消息 and waits, letting the clock run (the list loads 500 ms after the notice answer), until ready. */
    private void openTab(BooleanSupplier ready) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_msg).performClick();
        TestSupport.idle();
        // The fragment is found by its tag "msg", which exists only once the tab tap has been
        // processed by the idle above.
        root = main.getSupportFragmentManager().findFragmentByTag("msg").getView();
        TestSupport.await(() -> {
            // Each poll advances the clock by 100 ms. Without this, the delayed conversation load
            // would never run and the condition would never become true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ready.getAsBoolean();
        });
        TestSupport.idle();
    }

    private RecyclerView list() {
        return root.findViewById(R.id.conversation);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's title is its first child view. Only laid-out rows are read, which is why the
            // class asks for a tall screen.
            titles.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    /** Long-presses row index, then taps the menu entry labelled action; returns the menu's labels. */
    private List<String> menu(int index, String action) {
        list().getChildAt(index).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.pop_menu_list);
        List<String> labels = new ArrayList<>();
        int pick = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each label comes from building the adapter's view for that position. The matching
            // position is then clicked as if the user had tapped it, and the popup must close
            // afterwards.
            View item = menu.getAdapter().getView(i, null, menu);
            labels.add(((TextView) item).getText().toString());
            if (labels.get(i).equals(action)) {
                pick = i;
            }
        }
        menu.performItemClick(menu.getAdapter().getView(pick, null, menu), pick, pick);
        assertFalse(popup.isShowing());
        TestSupport.idle();
        return labels;
    }

    @Test
    public void showsTheLatestNoticeAndTheConversationsAndOpensThem() {
        TestSupport.signIn();
        // A private message from user 2001 gives a fourth conversation alongside the three class
        // groups; it appears first in the list.
        IMCore.get().deliver("2001", TIMConversationType.C2C, "1001", TestSupport.textMessage("老师好"));
        // A live room the teacher joined is a non-public group: its conversation is dropped.
        assertEquals(0, IMCore.get().joinGroup("9001"));

        openTab(() -> titles().size() == 4);

        assertEquals(View.VISIBLE, root.findViewById(R.id.system_message_module).getVisibility());
        assertEquals("速写 第2课 动态线 即将开始，请准时进入教室。",
                ((TextView) root.findViewById(R.id.content)).getText().toString());
        assertEquals(Arrays.asList("陈小雨", "周末素描提高班", "一对三色彩班", "速写公开课"), titles());
        assertNull(IMCore.get().conversation(TIMConversationType.Group, "9001"));
        assertEquals(View.GONE, root.findViewById(R.id.error_layout).getVisibility());

        list().getChildAt(0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        // The chat is opened for the private conversation with 2001, titled with the sender's
        // name.
        assertEquals(1, info.getType());
        assertEquals("2001", info.getId());
        assertEquals("陈小雨", info.getChatName());

        root.findViewById(R.id.system_message_module).performClick();
        assertEquals(NoticeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressPinsUnpinsAndDeletes() {
        TestSupport.signIn();
        openTab(() -> titles().size() == 3);

        // Row 2 is 速写公开课 (group clazz-3). Pinning it moves that group to the top, ahead of the
        // other two.
        assertEquals(Arrays.asList("置顶聊天", "删除聊天"), menu(2, "置顶聊天"));
        assertTrue(IMCore.get().conversation(TIMConversationType.Group, "clazz-3").top);
        assertEquals(Arrays.asList("速写公开课", "周末素描提高班", "一对三色彩班"), titles());

        // After it is unpinned the original order returns, so the delete below removes row 0,
        // 周末素描提高班, which is group clazz-1.
        assertEquals(Arrays.asList("取消置顶", "删除聊天"), menu(0, "取消置顶"));
        assertFalse(IMCore.get().conversation(TIMConversationType.Group, "clazz-3").top);

        menu(0, "删除聊天");
        assertNull(IMCore.get().conversation(TIMConversationType.Group, "clazz-1"));
        assertEquals(Arrays.asList("一对三色彩班", "速写公开课"), titles());

        // Left alone, the menu closes itself after 10 s.
        list().getChildAt(0).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Advancing exactly 10 s is enough for the untouched menu to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(popup.isShowing());
    }

    @Test
    public void noNoticeAndAnImErrorShowTheEmptyLayout() throws Exception {
        // Teacher 1003 has no notices; the IM is not logged in, so loading the conversations fails.
        TestSupport.login("13800000003");
        // Stored so that the app takes teacher 1003 as the current user.
        SPStaticUtils.put("userId", "1003");

        // Waits for the failure toast rather than for any rows, because no rows ever come.
        openTab(() -> "加载消息失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.GONE, root.findViewById(R.id.system_message_module).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_layout).getVisibility());
        assertTrue(titles().isEmpty());
    }

    /** The main screen with tab 消息 added, its notice request on its way. */
    private static ActivityController<MainActivity> msgTab() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.tab_msg).performClick();
        // Runs the tab switch now, so the fragment's view exists and its notice request has been
        // sent before this returns.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        return screen;
    }

    /** Closes the main screen once the notice is shown, within the 500 ms before the conversations load. */
    private static void closeBeforeTheConversations() {
        ActivityController<MainActivity> closing = msgTab();
        TextView content = closing.get().findViewById(R.id.content);
        // The notice text appearing means its answer has landed, while the 500 ms conversation
        // delay is still pending.
        TestSupport.await(() -> content.getText().length() > 0);
        closing.pause().stop().destroy();
        // One second passes the delayed load, which then fires against the destroyed screen; the
        // test passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void answersArrivingAfterTheMainScreenClosedAreDropped() throws Exception {
        // not yet logged in to the IM: loading the conversations fails
        TestSupport.login(TestSupport.PHONE);
        // The first two closes run while the IM is logged out, so the conversation load takes its
        // failure path. After signIn, the last close covers the success path.
        TestSupport.closeBeforeTheAnswers(msgTab());
        closeBeforeTheConversations();
        TestSupport.signIn();
        closeBeforeTheConversations();
    }
}
