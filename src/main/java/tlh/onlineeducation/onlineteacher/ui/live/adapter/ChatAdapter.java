/*
 * Renders chat messages in two layouts, one for the user's own messages and one for everyone
 * else's, chosen per row by the message's self flag. getItemViewType maps self to 1 and others to
 * 0. onCreateViewHolder turns that number into the matching holder, and onBindViewHolder fills
 * name and message text with a different fixed name colour per holder class. The message list is
 * held by reference, so rows reflect whatever the caller's list holds once notified.
 */
package tlh.onlineeducation.onlineteacher.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CustomGroupBean> list;

    public ChatAdapter(Context context, List<CustomGroupBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Self messages are type 1 and all others type 0, so exactly two holder kinds are ever
     * created.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).isSelf()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SelfViewHolder(inflater.inflate(R.layout.adapter_self_chat, parent, false));
        } else {
            return new OtherViewHolder(inflater.inflate(R.layout.adapter_other_chat, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomGroupBean item = list.get(position);
        // The check is by holder class, not by the message flag, so the colour follows the layout
        // the holder was made for.
        if (holder instanceof SelfViewHolder) {
            SelfViewHolder selfViewHolder = (SelfViewHolder) holder;
            selfViewHolder.name.setTextColor(Color.parseColor("#FF942C"));
            selfViewHolder.name.setText(item.getName());
            selfViewHolder.content.setText(item.getMessage());

        }
        if (holder instanceof OtherViewHolder) {
            OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            otherViewHolder.name.setTextColor(Color.parseColor("#2D89FF"));
            otherViewHolder.name.setText(item.getName());
            otherViewHolder.content.setText(item.getMessage());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This holder has the same fields as SelfViewHolder. It is kept as a separate class so the
     * instanceof checks in onBindViewHolder can tell the two layouts apart.
     */
    static class OtherViewHolder extends RecyclerView.ViewHolder {
        TextView name, content;

        public OtherViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }

    static class SelfViewHolder extends RecyclerView.ViewHolder {
        TextView name, content;

        public SelfViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }
}
