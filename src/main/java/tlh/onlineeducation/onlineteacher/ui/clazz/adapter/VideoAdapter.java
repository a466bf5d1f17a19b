/*
 * Binds a list of video keys to thumbnail cells, each with a delete button, where an empty string
 * at position 0 is drawn as an upload tile. Each video cell loads a frame from MEDIA_URL plus the
 * key with an OSS snapshot query. Deleting a video removes it and, when fewer than five entries
 * remain, puts the upload tile back at the front.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class VideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public VideoAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        RoundedImageView imageView = helper.getView(R.id.img);
        ImageView del = helper.getView(R.id.del);

        // Only an empty item at position 0 becomes the upload tile; an empty item anywhere else
        // still gets a delete button and a snapshot URL.
        if (helper.getAdapterPosition() == 0 && TextUtils.isEmpty(item)) {
            del.setVisibility(View.GONE);
            Glide.with(context)
                    .load(R.mipmap.upload_video)
                    .into(imageView);
        } else {
            del.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(Constants.MEDIA_URL + item + "?x-oss-process=video/snapshot,t_0,ar_auto,m_fast")
                    .into(imageView);
        }

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap while the row is being removed finds no position and does nothing.
                if (helper.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                getData().remove(helper.getAdapterPosition());
                notifyItemRemoved(helper.getAdapterPosition());
                // Re-adds the upload tile only when the first entry is a video. For example, with
                // five videos, deleting one leaves four with a video first, so "" goes in at 0.
                // With the tile plus four videos, deleting one leaves four entries headed by "",
                // so nothing is added.
                if (getData().size() < 5 && !TextUtils.isEmpty(getData().get(0))) {
                    addData(0, "");
                }
            }
        });
    }
}
