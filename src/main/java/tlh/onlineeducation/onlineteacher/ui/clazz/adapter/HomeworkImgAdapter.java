/*
 * Shows each image of a homework reply as a rounded thumbnail, with Glide loading the stored path
 * under Constants.MEDIA_URL.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

/**
 * Describe:批改作业里面的多张图片回复
 */
public class HomeworkImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public HomeworkImgAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * No placeholder or error drawable is passed to Glide, and the rows do no click handling of
     * their own.
     */
    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        RoundedImageView img = helper.getView(R.id.img);
        //图片
        Glide.with(context).load(Constants.MEDIA_URL + item).into(img);
    }

}
