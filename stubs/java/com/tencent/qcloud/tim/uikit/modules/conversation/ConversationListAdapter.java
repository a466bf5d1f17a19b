// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.IMCore;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ConversationListAdapter extends IConversationAdapter {
    private ConversationProvider provider;
    private ConversationListLayout layout;

    @Override
    public void setDataProvider(ConversationProvider provider) {
        this.provider = provider;
        provider.attachAdapter(this);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof ConversationListLayout) {
            layout = (ConversationListLayout) recyclerView;
        }
    }

    @Override
    public int getItemCount() {
        return provider == null ? 0 : provider.getDataSource().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(pad, pad, pad, pad);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setSingleLine(true);
        TextView summary = new TextView(context);
        summary.setTextColor(Color.GRAY);
        summary.setSingleLine(true);
        item.addView(title);
        item.addView(summary);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ConversationInfo info = provider.getDataSource().get(position);
        LinearLayout item = (LinearLayout) holder.itemView;
        ((TextView) item.getChildAt(0)).setText(info.getTitle());
        MessageInfo last = info.getLastMessage();
        String summary = "";
        if (last != null) {
            summary = IMCore.get().nameOf(last.getFromUser()) + ": " + last.getExtra();
        }
        ((TextView) item.getChildAt(1)).setText(summary);
        item.setBackgroundColor(info.isTop() ? Color.rgb(0xF0, 0xF0, 0xF0) : Color.TRANSPARENT);
        item.setOnClickListener(v -> {
            if (layout != null && layout.getOnItemClickListener() != null) {
                int pos = holder.getAdapterPosition();
                layout.getOnItemClickListener().onItemClick(v, pos, provider.getDataSource().get(pos));
            }
        });
        item.setOnLongClickListener(v -> {
            if (layout != null && layout.getOnItemLongClickListener() != null) {
                int pos = holder.getAdapterPosition();
                layout.getOnItemLongClickListener().OnItemLongClick(v, pos, provider.getDataSource().get(pos));
            }
            return true;
        });
    }
}
