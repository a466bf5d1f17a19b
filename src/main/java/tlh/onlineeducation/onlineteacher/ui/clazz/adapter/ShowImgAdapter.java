/*
 * Shows each string as a rounded image: the string is prefixed with the media base URL and Glide
 * loads the result into the img view. Nothing else in the row is bound.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class ShowImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ShowImgAdapter(Context context, int layoutID) {
        super(layoutID);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        RoundedImageView face = helper.getView(R.id.img);
        Glide.with(context).load(Constants.MEDIA_URL + item).into(face);
    }
}
