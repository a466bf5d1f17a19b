/*
 * Lists the files open on the whiteboard. Row 0 is always drawn as the default whiteboard with an
 * add button, whatever its item holds. Every other row shows the file title, an icon picked from
 * the title's extension and a delete button. Both buttons call AVManager's board controller
 * directly. Selection highlighting comes from a caller-owned list of booleans indexed by row
 * position, kept in parallel with the data.
 */
package tlh.onlineeducation.onlineteacher.ui.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;

public class BoardFileAdapter extends BaseQuickAdapter<TEduBoardController.TEduBoardFileInfo, BaseViewHolder> {
    private Context context;
    /**
     * Held by reference and read by adapter position, so it must have at least as many entries as
     * the data and be updated by the caller when the selection changes.
     */
    private List<Boolean> selectList;

    public BoardFileAdapter(Context context, List<Boolean> list, int layout) {
        super(layout);
        this.context = context;
        this.selectList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, TEduBoardController.TEduBoardFileInfo item) {
        ConstraintLayout itemView = helper.getView(R.id.item_view);
        ImageView file = helper.getView(R.id.file);
        TextView name = helper.getView(R.id.name);
        ImageView add_or_del = helper.getView(R.id.add_or_del);
        // Row 0 is identified by position alone, so its item's title and fileId are never shown or
        // used.
        if (helper.getAdapterPosition() == 0) {
            file.setImageResource(R.mipmap.default_board);
            add_or_del.setImageResource(R.mipmap.add_board);
            name.setText("默认白版");
            add_or_del.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Passing null to addBoard creates a new board in the default whiteboard.
                    AVManager.getInstance().getBoardController().addBoard(null);
                }
            });
        } else {
            name.setText(item.title);
            if (TextUtils.isEmpty(item.title)) {
                // An empty title still gets the generic image icon rather than none.
                file.setImageResource(R.mipmap.big_image);
            } else {
                // Extension matching is case-sensitive, and extensions not listed clear the
                // icon, so a recycled row keeps no earlier file's icon.
                switch (FileUtils.getFileExtension(item.title)) {
                    case "docx":
                    case "doc":
                        file.setImageResource(R.mipmap.big_doc);
                        break;
                    case "xlsx":
                    case "xls":
                        file.setImageResource(R.mipmap.big_xlsx);
                        break;
                    case "ppt":
                    case "pptx":
                        file.setImageResource(R.mipmap.big_ppt);
                        break;
                    case "pdf":
                        file.setImageResource(R.mipmap.big_pdf);
                        break;
                    case "mp4":
                        file.setImageResource(R.mipmap.big_mp4);
                        break;
                    case "png":
                    case "jpg":
                    case "jpeg":
                        file.setImageResource(R.mipmap.big_image);
                        break;
                    default:
                        file.setImageDrawable(null);
                        break;
                }
            }
            add_or_del.setImageResource(R.mipmap.del_board_file);
            add_or_del.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Deletion is by the bound item's fileId, and the listener is replaced on
                    // every bind so recycled rows delete the right file.
                    AVManager.getInstance().getBoardController().deleteFile(item.fileId);
                }
            });
        }
        // Throws if the selection list is shorter than the data.
        if (selectList.get(helper.getAdapterPosition())) {
            itemView.setBackgroundResource(R.drawable.selected_board_file_background);
        } else {
            itemView.setBackgroundResource(0);
        }
    }
}
