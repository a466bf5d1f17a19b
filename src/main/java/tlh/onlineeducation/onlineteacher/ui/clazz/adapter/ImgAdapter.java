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

/**
 * Describe:用来显示选择的图片
 */
public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ImgAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        RoundedImageView img = helper.getView(R.id.img);
        ImageView del = helper.getView(R.id.del);

        // Only an empty item at position 0 is the upload placeholder. An empty item at any other
        // position is loaded as a file path and gets a delete button.
        if (helper.getAdapterPosition() == 0 && TextUtils.isEmpty(item)) {
            del.setVisibility(View.GONE);
            //上传占位图
            Glide.with(context).load(R.mipmap.upload_img).into(img);
        } else {
            del.setVisibility(View.VISIBLE);
            //图片
            Glide.with(context).load(Constants.MEDIA_URL + item).into(img);
        }

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a removal, the placeholder is put back at the head when fewer than ten
                // items remain and the head is a real image. For example, deleting one image from
                // ten images and no placeholder leaves nine images plus a new placeholder. A second
                // tap while the row is being removed finds no position and does nothing.
                if (helper.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                getData().remove(helper.getAdapterPosition());
                notifyItemRemoved(helper.getAdapterPosition());
                if (getData().size() < 10 && !TextUtils.isEmpty(getData().get(0))) {//不足10项且首项不是上传占位时
                    //补回上传占位
                    addData(0, "");
                }
            }
        });
    }
}
