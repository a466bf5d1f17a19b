package tlh.onlineeducation.onlineteacher.ui.material.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.LibFileBean;

/**
 * Files of one library folder: a type icon and the file name.
 */
public class MaterialLibFileAdapter extends BaseQuickAdapter<LibFileBean.RecordsBean, BaseViewHolder> {

    private Context context;

    public MaterialLibFileAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LibFileBean.RecordsBean item) {
        ImageView fileType = helper.getView(R.id.file_type);
        TextView fileName = helper.getView(R.id.file_name);

        // Same extension-to-icon mapping as LiveMaterialLibFileAdapter.
        switch (item.getType()) {
            case "pdf":
                fileType.setImageResource(R.mipmap.pdf);
                break;
            case "doc":
            case "docx":
            case "txt":
                fileType.setImageResource(R.mipmap.doc);
                break;
            case "ppt":
            case "pptx":
                fileType.setImageResource(R.mipmap.ppt);
                break;
            case "mp4":
                fileType.setImageResource(R.mipmap.mp4);
                break;
            case "xls":
            case "xlsx":
                fileType.setImageResource(R.mipmap.xlsx);
                break;
            case "png":
            case "jpg":
            case "jpeg":
                fileType.setImageResource(R.mipmap.image);
                break;
        }

        fileName.setText(item.getName());
    }
}
