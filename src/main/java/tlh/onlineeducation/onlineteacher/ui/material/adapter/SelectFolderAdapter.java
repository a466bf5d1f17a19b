package tlh.onlineeducation.onlineteacher.ui.material.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.FolderListBean;

/**
 * The teacher's folders with a selection marker. The marker comes from selectList, which the
 * caller owns and changes in place; it must hold one flag per row.
 */
public class SelectFolderAdapter extends BaseQuickAdapter<FolderListBean.RecordsBean, BaseViewHolder> {

    private Context context;
    private List<Boolean> selectList;

    public SelectFolderAdapter(Context context, List<Boolean> selectList, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.selectList = selectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderListBean.RecordsBean item) {
        TextView folderName = helper.getView(R.id.folder_name);
        ImageView select = helper.getView(R.id.select);

        folderName.setText(item.getName());
        if (selectList.get(helper.getAdapterPosition())) {
            select.setImageResource(R.mipmap.selected_circle);
        } else {
            select.setImageResource(R.mipmap.unselected_circle);
        }
    }
}
