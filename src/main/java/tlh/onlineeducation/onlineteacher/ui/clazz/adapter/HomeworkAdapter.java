/*
 * Renders homework assignments: lesson name, the number of submissions waiting to be graded, the
 * submission deadline, the content text and a corner icon for the lesson type. The list type fixed
 * in the constructor decides whether the action button offers grading or only viewing when there
 * is something to grade. Taps on that button are not handled here; they reach the host through the
 * library's item-child click listener.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;

/**
 * Describe: 课后作业列表
 */
public class HomeworkAdapter extends BaseQuickAdapter<HomeworkBean.RecordsBean, BaseViewHolder> {

    /**
     * Host context used for resolving colors.
     */
    private Context context;
    /**
     * Only 2 is tested: it turns the action button into view-only even when submissions are
     * waiting.
     */
    private int type;//列表的类型

    public HomeworkAdapter(Context context, int type, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkBean.RecordsBean item) {
        TextView className = helper.getView(R.id.name);//课程名字
        TextView correcting = helper.getView(R.id.correcting);//查看作业或者批改作业
        TextView waitCorrecting = helper.getView(R.id.wait_correcting);//待批改有几个
        ImageView courseWay = helper.getView(R.id.course_way);//课程角标
        TextView commitDeadline = helper.getView(R.id.deadline);//提交截止时间
        TextView content = helper.getView(R.id.homework_content);//作业内容

        //课程名字
        className.setText(item.getLessonName());
        // A count of 0 hides the badge; a count of 3 shows "待批改(3)".
        if (item.getTbcCount() == 0) {//待批改的数量
            waitCorrecting.setVisibility(View.GONE);
        } else {
            waitCorrecting.setVisibility(View.VISIBLE);
            waitCorrecting.setText("待批改(" + item.getTbcCount() + ")");
        }
        //查看作业或者批改作业
        if (item.getTbcCount() > 0) {
            // Both branches set visibility here because a pending count can make the button appear
            // on a row that reuses an earlier view.
            if (type == 2)
            {
                correcting.setVisibility(View.VISIBLE);
                correcting.setText("查看作业");
                correcting.setTextColor(context.getResources().getColor(R.color.textBlack));
                correcting.setBackgroundResource(R.drawable.hollow_white_gray_line);
            } else {
                correcting.setVisibility(View.VISIBLE);
                correcting.setText("批改作业");
                correcting.setTextColor(context.getResources().getColor(R.color.colorWhite));
                correcting.setBackgroundResource(R.drawable.solid_circle_orange_3);
            }
        } else {
            // With nothing to grade, every list type gets the same view-only styling.
            correcting.setText("查看作业");
            correcting.setTextColor(context.getResources().getColor(R.color.textBlack));
            correcting.setBackgroundResource(R.drawable.hollow_white_gray_line);
        }
        //提交截止时间
        if (TextUtils.isEmpty(item.getCutOffTime())) {
            commitDeadline.setVisibility(View.GONE);
        } else {
            commitDeadline.setVisibility(View.VISIBLE);
            commitDeadline.setText("提交截止时间: " + item.getCutOffTime());
        }
        //课程角标
        switch (item.getLessonType()) {
            case 1:
                courseWay.setImageResource(R.mipmap.curriculum_type1);
                break;
            case 2:
                courseWay.setImageResource(R.mipmap.curriculum_type3);
                break;
            case 3:
                courseWay.setImageResource(R.mipmap.curriculum_type2);
                break;
            default:
                break;
        }
        // An empty content still shows the label prefix, so the row keeps its layout.
        if (TextUtils.isEmpty(item.getContent())) {
            content.setText("作业内容: ");
        } else {
            content.setText("作业内容: " + item.getContent());
        }
        // The adapter's OnItemChildClickListener receives taps on the button together with the row
        // position; the host decides what to open.
        helper.addOnClickListener(R.id.correcting);
    }
}
