/*
 * Lists students for roll call in a live lesson, with a two-digit sequence number, name, a student
 * type label and a leave marker. The spec passed to the constructor hides the type column for
 * specs 4 and 5, the same rule the attendance list uses. Each row depends only on its StudentBean
 * and its position.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.StudentBean;

/**
 * Describe:直播点名
 */
public class LiveStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    private Context context;
    private int spec;//课程型号

    public LiveStudentAdapter(Context context, int spec, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.spec = spec;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        TextView position = helper.getView(R.id.position);
        TextView studentName = helper.getView(R.id.student_name);
        TextView studentType = helper.getView(R.id.student_type);
        TextView studentState = helper.getView(R.id.student_state);

        // Numbering is taken from the adapter position: 0 shows "01", and from position 9 on there
        // is no padding, so it shows "10".
        if (helper.getAdapterPosition() < 9) {
            position.setText("0" + (helper.getAdapterPosition() + 1));
        } else {
            position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
        studentName.setText(item.getName());
        //学生类型，型号4和5不显示
        if (spec == 4 || spec == 5)
        {
            studentType.setVisibility(View.GONE);
        } else {
            studentType.setVisibility(View.VISIBLE);
            // Any stuType other than 1, 2 or 3 sets no text, so a recycled row keeps its previous
            // label.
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
                default:
                    break;
            }
        }
        //请假状态
        if (item.getIsLeave() == 1) {
            studentState.setText("已请假");
        } else {
            // Only isLeave 1 counts as leave; any other value, including unexpected ones, shows a
            // dash.
            studentState.setText("-");
        }
    }
}
