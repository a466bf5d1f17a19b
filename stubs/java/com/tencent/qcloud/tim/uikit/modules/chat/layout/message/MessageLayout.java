// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.IMCore;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** Adapter position 0 is an empty header; message i (seq i + 1) is at position i + 1. */
public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToPosition(messages.size());
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    /**
     * Offers only a copy item, which puts the message's extra text on the clipboard as plain text;
     * the menu in TUIKit's message list also offers delete and revoke actions.
     */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
            return true;
        });
        menu.show();
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return messages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == 1) {
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setPadding(pad * 2, pad, pad * 2, pad);
                TextView name = new TextView(context);
                name.setTextColor(Color.GRAY);
                name.setTextSize(12);
                TextView content = new TextView(context);
                content.setTextSize(16);
                item.addView(name);
                item.addView(content);
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            MessageInfo info = messages.get(position - 1);
            LinearLayout item = (LinearLayout) holder.itemView;
            TextView name = (TextView) item.getChildAt(0);
            TextView content = (TextView) item.getChildAt(1);
            name.setText(IMCore.get().nameOf(info.getFromUser()));
            content.setText(String.valueOf(info.getExtra()));
            item.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            name.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                }
            });
            item.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), info);
                }
                return true;
            });
        }
    }
}
