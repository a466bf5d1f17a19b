/*
 * Binds each FileListBean.RecordsBean row: convert picks an icon for the file_type ImageView from
 * the record's type string and puts the record's name into file_name, so the layout given to the
 * constructor must hold both ids.
 */
package tlh.onlineeducation.onlineteacher.ui.live.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.FileListBean;

public class LiveMaterialFileAdapter extends BaseQuickAdapter<FileListBean.RecordsBean, BaseViewHolder> {

    private Context context;

    public LiveMaterialFileAdapter(Context context, int layout) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileListBean.RecordsBean item) {
        ImageView fileTypeIV = helper.getView(R.id.file_type);
        TextView fileNameTV = helper.getView(R.id.file_name);

        // Matching is exact and case sensitive, so "PDF" or "Docx" fall to the default branch; a
        // null type makes the String switch throw NullPointerException.
        switch (item.getType()){
            case "pdf":
                fileTypeIV.setImageResource(R.mipmap.pdf);
                break;
            case "doc":
            case "docx":
            case "txt":
                fileTypeIV.setImageResource(R.mipmap.doc);
                break;
            case "ppt":
            case "pptx":
                fileTypeIV.setImageResource(R.mipmap.ppt);
                break;
            case "mp4":
                fileTypeIV.setImageResource(R.mipmap.mp4);
                break;
            case "xls":
            case "xlsx":
                fileTypeIV.setImageResource(R.mipmap.xlsx);
                break;
            case "png":
            case "jpg":
            case "jpeg":
                fileTypeIV.setImageResource(R.mipmap.image);
                break;
            // Row views are recycled, so clearing the drawable stops an unknown type from keeping
            // the icon of the record the view showed before.
            default:
                fileTypeIV.setImageDrawable(null);
                break;
        }

        fileNameTV.setText(item.getName());
    }
}
