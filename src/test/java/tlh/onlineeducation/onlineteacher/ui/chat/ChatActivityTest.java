/*
 * Robolectric tests of ChatActivity, driven through its ChatLayout. Each test resets and signs in
 * through TestSupport. Where a test needs earlier messages, it seeds them with IMCore.deliver
 * before open(), so they exist when the screen loads. The screen is built from an intent that
 * carries either a ChatInfo under "chatInfo" or an offline-push "ext" JSON. TestSupport.idle()
 * follows each action so queued main-thread work lands before any assertion. shown() flattens the
 * message list into "sender:text" strings, so one assertion checks both order and content.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Both fields are replaced on every open() call, so a second open() in one test leaves the
     * first screen behind.
     */
    private ChatActivity activity;
    private ChatLayout chat;

    @Before
    public void setUp() {
        // Reset comes before signIn so messages, groups and login state from an earlier test do
        // not carry over; the signed-in user shows up as sender 1001 in shown().
        TestSupport.reset();
        TestSupport.signIn();
    }

    private void open(Intent intent) {
        // setup() runs create, start and resume, so the layout exists before chat_layout is looked
        // up.
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat = activity.findViewById(R.id.chat_layout);
        // Lets the conversation load and any queued UI work finish before the caller asserts.
        TestSupport.idle();
    }

    /** The intent the message tab starts for a group conversation. */
    private static Intent groupChat(String id, String name) {
        ChatInfo info = new ChatInfo();
        // Type 2 is what these tests use for group chats; the one-to-one case below uses 1.
        info.setType(2);
        info.setId(id);
        info.setChatName(name);
        return new Intent().putExtra("chatInfo", info);
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        for (MessageInfo info : chat.getMessageLayout().getMessages()) {
            // getExtra carries the displayed text, so a delivered "收到" from 2004 reads "2004:收到".
            texts.add(info.getFromUser() + ":" + info.getExtra());
        }
        return texts;
    }

    @Test
    public void sendsATextSeesTheReplyAndOpensTheMembers() {
        open(groupChat("clazz-2", "一对三色彩班"));

        // Typing @ opens the member picker; the picked member is put into the text.
        chat.getInputLayout().getInputText().getText().append("@");
        // Appending "@" in a group chat starts the member picker for a result, which this call
        // pops.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StartGroupMemberSelectActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(StartGroupMemberSelectActivity.class, pick).setup().get();
        // The picker's content root is expected to hold the ListView as its first child.
        ListView members = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 is 孙悦, as the sent text "@孙悦 明天交作业" shows below.
        members.performItemClick(null, 0, 0);
        // Hands the picker's result back to the chat as if the picker had finished, using the same
        // request intent.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        chat.getInputLayout().getInputText().append("明天交作业");
        chat.getInputLayout().getSendButton().performClick();
        TestSupport.idle();

        assertEquals(Collections.singletonList("1001:@孙悦 明天交作业"), shown());
        // The sent message is also stored once in IMCore's group conversation, not only shown on
        // screen.
        assertEquals(1, IMCore.get().messages(TIMConversationType.Group, "clazz-2").size());

        // A reply from another user lands after the own message, so the two appear in delivery
        // order.
        IMCore.get().deliver("2004", TIMConversationType.Group, "clazz-2", TestSupport.textMessage("收到"));
        TestSupport.idle();
        assertEquals(Arrays.asList("1001:@孙悦 明天交作业", "2004:收到"), shown());

        // In a group, the right title button opens the member screen with the same id and
        // groupName extras that GroupMemberActivityTest opens with.
        chat.getTitleBar().getRightTitle().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("clazz-2", next.getStringExtra("id"));
        assertEquals("一对三色彩班", next.getStringExtra("groupName"));
    }

    @Test
    public void atBannerJumpsToEachMentionFromTheLatest() {
        // The last argument lists the mentioned user ids: 1001 gives the "[有人@我]" tag and
        // IMCore.AT_ALL gives "[@所有人]"; the plain message in between adds no tag.
        IMCore.get().deliver("2001", TIMConversationType.Group, "clazz-1", TestSupport.textMessage("@王明 老师看一下"),
                Collections.singletonList("1001"));
        IMCore.get().deliver("2002", TIMConversationType.Group, "clazz-1", TestSupport.textMessage("大家好"));
        IMCore.get().deliver("1002", TIMConversationType.Group, "clazz-1", TestSupport.textMessage("@所有人 明天停课"),
                Collections.singletonList(IMCore.AT_ALL));
        open(groupChat("clazz-1", "周末素描提高班"));

        TextView banner = chat.getAtInfoLayout();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("[有人@我][@所有人]", banner.getText().toString());
        // The first click goes to the latest mention (the @所有人 from 1002) and drops its tag; the
        // second reaches the earlier one and hides the banner.
        banner.performClick();
        TestSupport.idle();
        assertEquals("[有人@我]", banner.getText().toString());
        banner.performClick();
        TestSupport.idle();
        assertEquals(View.GONE, banner.getVisibility());

        // A one-to-one chat has no banner and no member button.
        ChatInfo c2c = new ChatInfo();
        // Type 1 is one-to-one, and the id is the peer user 2001.
        c2c.setType(1);
        c2c.setId("2001");
        open(new Intent().putExtra("chatInfo", c2c));
        chat.getTitleBar().getRightTitle().performClick();
        assertEquals(View.GONE, chat.getAtInfoLayout().getVisibility());
        // In a one-to-one chat, clicking the right title starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlinePushOpensItsChat() {
        IMCore.get().deliver("2001", TIMConversationType.Group, "clazz-1", TestSupport.textMessage("老师好"));
        // No ChatInfo is sent; the push JSON gives chatType 2 and the group id as sender, and the
        // screen must build the chat from that.
        open(new Intent().putExtra("ext", "{\"chatType\":2,\"sender\":\"clazz-1\"}"));

        // The title comes from the group's name in IMCore, because the push payload carries none.
        assertEquals("周末素描提高班", chat.getTitleBar().getMiddleTitle().getText().toString());
        assertEquals(Collections.singletonList("2001:老师好"), shown());
        chat.getTitleBar().getRightTitle().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("clazz-1", next.getStringExtra("id"));
        assertEquals("周末素描提高班", next.getStringExtra("groupName"));
    }
}
