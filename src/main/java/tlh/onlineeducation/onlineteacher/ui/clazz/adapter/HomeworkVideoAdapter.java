/*
 * Shows each video of a homework reply as a rounded cover image with a play icon drawn over it.
 * The cover comes from the media server, whose URL carries snapshot query parameters, so the video
 * is never decoded on the device. Rows handle no clicks here.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

/**
 * Describe:批改作业里面的多个视频回复
 */
public class HomeworkVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public HomeworkVideoAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView img = helper.getView(R.id.img);
        ImageView play = helper.getView(R.id.play);
        //视频封面
        Glide.with(context).load(Constants.MEDIA_URL + item + "?x-oss-process=video/snapshot,t_0,ar_auto,m_fast").into(img);
        // The play icon is made visible on every bind, whatever the item is, so recycled rows
        // always show it.
        play.setVisibility(View.VISIBLE);
    }
}
