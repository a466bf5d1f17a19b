/*
 * Robolectric tests for the chat pop. The teacher's own lines go out as MSG_LIVE_DISGUSS messages
 * and appear in the pop's list, while blank input is refused with a toast. Lines delivered from
 * students fill the same list and raise the unread badge while the pop is closed. The helpers type
 * into the pop's input and fire the send editor action, then read a list row back as "name:
 * content".
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import static org.junit.Assert.*;
import static tlh.onlineeducation.onlineteacher.ui.live.LiveRoom.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.ui.live.LiveRoom;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w667dp-h375dp-land")
public class ChatPopTest {

    /** The input box (the chat rows also hold an R.id.content). */
    private static EditText input(View view) {
        return TestSupport.find(view, EditText.class, null);
    }

    private static void send(ChatPop pop, String text) {
        input(pop).setText(text);
        input(pop).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Runs TestSupport.idle() after the send so the assertions that follow see its effects.
        TestSupport.idle();
    }

    private static String line(ChatPop pop, int position) {
        View row = row(pop.findViewById(R.id.recycler), position);
        return text(row.findViewById(R.id.name)) + ": " + text(row.findViewById(R.id.content));
    }

    /**
     * Builds the JSON body of an incoming line by plain concatenation, so the arguments must not
     * contain quotes or backslashes.
     */
    private static String chat(String id, String name, String message) {
        return "{\"userId\":\"" + id + "\",\"name\":\"" + name + "\",\"message\":\"" + message + "\"}";
    }

    @Test
    public void teacherSendsAChatLineAndAnEmptyOneIsRefused() {
        LiveRoom room = enter(0);
        room.click(R.id.chat_module);
        ChatPop pop = room.popup(ChatPop.class);
        // A line of only spaces counts as empty: the toast appears and nothing is sent.
        send(pop, "   ");
        assertEquals("请输入聊天内容", TestSupport.toast());
        assertTrue(room.sent("MSG_LIVE_DISGUSS").isEmpty());

        // Surrounding spaces are trimmed, both in the sent message field and in the list row; the
        // sender id is 1001 for the room entered with enter(0).
        send(pop, " 大家好 ");
        JsonObject sent = room.sent("MSG_LIVE_DISGUSS").get(0);
        assertEquals("大家好", sent.get("message").getAsString());
        assertEquals("1001", sent.get("userId").getAsString());
        assertEquals("王明: 大家好", line(pop, 0));
        // The input is cleared after a successful send.
        assertEquals("", text(input(pop)));

        // Without a saved name the profile is fetched first, then the line goes out under it.
        SPStaticUtils.remove("userName");
        send(pop, "请打开摄像头");
        // The profile fetch completes later, so the test waits for the second message instead of
        // asserting at once.
        TestSupport.await(() -> room.sent("MSG_LIVE_DISGUSS").size() == 2);
        assertEquals("王明", room.sent("MSG_LIVE_DISGUSS").get(1).get("name").getAsString());
        assertEquals("王明", SPStaticUtils.getString("userName"));
        // Both lines end up in the list, including the one sent after the fetch.
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void othersLinesArriveAndCountAsUnreadWhileTheChatIsClosed() {
        LiveRoom room = enter(0);
        View unread = room.view(R.id.unread_count);
        // Two lines delivered while the pop is closed give an unread count of 2.
        room.deliver("2001", "MSG_LIVE_DISGUSS", chat("2001", "陈小雨", "老师好"));
        room.deliver("2002", "MSG_LIVE_DISGUSS", chat("2002", "刘子涵", "听得见"));
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", text(unread));

        // Opening the pop hides the badge, and lines arriving while it is open do not raise it
        // again.
        room.click(R.id.chat_module);
        ChatPop pop = room.popup(ChatPop.class);
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals("陈小雨: 老师好", line(pop, 0));
        assertEquals("刘子涵: 听得见", line(pop, 1));
        room.deliver("2001", "MSG_LIVE_DISGUSS", chat("2001", "陈小雨", "好的"));
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals("陈小雨: 好的", line(pop, 2));

        // After closing, the count starts again from zero, so one new line shows 1.
        tap(pop.findViewById(R.id.close));
        room.deliver("2002", "MSG_LIVE_DISGUSS", chat("2002", "刘子涵", "再见"));
        assertEquals("1", text(unread));
    }
}
