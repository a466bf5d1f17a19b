/*
 * Binds a student roster row: a zero-padded row number, the name, a student-type label shown
 * unless spec is 4 or 5, and a status of "已请假" for leave and "-" otherwise. No network or click
 * handling happens here.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.StudentBean;

public class OfflineStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {


    private Context context;
    private int spec;


    public OfflineStudentAdapter(Context cxt, int spec, int id) {
        super(id);
        this.context = cxt;
        this.spec = spec;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StudentBean item) {

        TextView position = helper.getView(R.id.position);
        TextView name = helper.getView(R.id.student_name);
        TextView studentType = helper.getView(R.id.student_type);
        TextView studentState = helper.getView(R.id.student_state);

        // Positions 0 to 8 print as "01" to "09"; from position 9 on, the plain number is used,
        // for example "10".
        if (helper.getAdapterPosition() < 9) {
            position.setText("0" + (helper.getAdapterPosition() + 1));
        } else {
            position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
        name.setText(item.getName());
        if (spec == 4 || spec == 5) {
            studentType.setVisibility(View.GONE);
        } else {
            studentType.setVisibility(View.VISIBLE);
            // A stuType other than 1, 2 or 3 sets no text, so the label keeps its previous content
            // from view recycling.
            switch (item.getStuType()) {
                case 1:
                    studentType.setText("正式");
                    break;
                case 2:
                    studentType.setText("补课");
                    break;
                case 3:
                    studentType.setText("试听");
                    break;
            }
        }

        // Only isLeave equal to 1 counts as leave; any other value shows "-".
        if (item.getIsLeave() == 1) {
            studentState.setText("已请假");
        } else {
            studentState.setText("-");
        }

    }


}
