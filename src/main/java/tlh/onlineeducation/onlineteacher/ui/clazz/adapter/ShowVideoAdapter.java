/*
 * Shows a still image for each video path. The media base URL, the path and a snapshot-processing
 * query string are joined, so Glide loads a frame generated from the video, not the video file,
 * into a rounded image view. No playback happens here.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class ShowVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ShowVideoAdapter(Context context, int layoutID) {
        super(layoutID);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        RoundedImageView face = helper.getView(R.id.img);
        Glide.with(context)
                .load(Constants.MEDIA_URL + item + "?x-oss-process=video/snapshot,t_0,ar_auto,m_fast")
                .into(face);
    }
}
