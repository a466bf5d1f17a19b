/*
 * Binds whiteboard page entries into a list, each showing a 1-based number, an optional thumbnail,
 * a selection border and a delete button. What shows depends on the static
 * SwitchBoardPop.currentFileId. For "#DEFAULT", thumbnails give way to placeholder text and every
 * page except the first can be deleted. For any other file, thumbnails show and delete is hidden.
 * Delete taps go straight to AVManager's board controller.
 */
package tlh.onlineeducation.onlineteacher.ui.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.BoardBean;
import tlh.onlineeducation.onlineteacher.ui.live.pop.SwitchBoardPop;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;

public class BoardAdapter extends BaseQuickAdapter<BoardBean, BaseViewHolder> {
    private Context context;

    public BoardAdapter(Context context, int layout) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoardBean item) {
        ConstraintLayout main_module = helper.getView(R.id.main_module);
        ImageView img = helper.getView(R.id.img);
        TextView default_text = helper.getView(R.id.default_text);
        TextView position = helper.getView(R.id.position);
        ImageView del = helper.getView(R.id.del);
        // The adapter position is zero-based, so the first row reads "1".
        position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            Glide.with(context).load(item.getThumbnail()).into(img);
        } else {
            // Clearing the image keeps a recycled row from showing the previous board's thumbnail.
            Glide.with(context).clear(img);
        }
        if (item.isSelect()) {
            main_module.setBackgroundResource(R.drawable.hollow_orange_line_1);
        } else {
            main_module.setBackgroundResource(0);
        }
        if (SwitchBoardPop.currentFileId.equals("#DEFAULT")) {
            img.setVisibility(View.GONE);
            default_text.setVisibility(View.VISIBLE);
            // The first board of the default file never shows a delete button. Later boards show
            // one.
            if (helper.getAdapterPosition() == 0) {
                del.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.VISIBLE);
            }
        }else {
            img.setVisibility(View.VISIBLE);
            default_text.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
        }
        // The listener is rebound on each bind so it always deletes the item now in this row, even
        // while the button is hidden.
        del.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                AVManager.getInstance().getBoardController().deleteBoard(item.getId());
            }
        });
    }
}
