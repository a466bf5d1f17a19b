package tlh.onlineeducation.onlineteacher.ui.material.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.FileListBean;

/**
 * Files of one of the teacher's own folders: a type icon and the file name.
 */
public class MaterialFileAdapter extends BaseQuickAdapter<FileListBean.RecordsBean, BaseViewHolder> {

    private Context context;

    public MaterialFileAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileListBean.RecordsBean item) {
        ImageView fileType = helper.getView(R.id.file_type);
        TextView fileName = helper.getView(R.id.file_name);

        // Same extension-to-icon mapping as LiveMaterialFileAdapter.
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
