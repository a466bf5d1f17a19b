/*
 * Binds ChatActivity's chatLayout field to the R.id.chat_layout view. When no source view is
 * given, it searches the activity's decor view, and it fails if the view is missing. unbind clears
 * the field and forgets the target, and a second call throws IllegalStateException.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import tlh.onlineeducation.onlineteacher.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes any later unbind call throw.
        this.target = null;

        target.chatLayout = null;
    }
}
