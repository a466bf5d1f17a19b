/*
 * Lists each student's homework submission with avatar, name, phone number, submission time and a
 * status badge, plus a button that opens EvaluationHomeworkActivity for that record. The type
 * field, set through setType, decides whether a submission awaiting grading offers grading or only
 * viewing. The same choice is made again in the click handler, where it becomes the "from" extra.
 * convert reads type when a row binds and the listener reads it when tapped, so rows already on
 * screen keep their labels until they are bound again.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CommitHomeworkBean;
import tlh.onlineeducation.onlineteacher.ui.clazz.EvaluationHomeworkActivity;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;

/**
 * Describe:学生作业提交情况列表
 */
public class CommitHomeworkAdapter extends BaseQuickAdapter<CommitHomeworkBean.RecordsBean, BaseViewHolder> {

    /**
     * Host context used for Glide, resources and starting the activity; it should be an Activity
     * because no new-task flag is added to the intent.
     */
    private Context context;
    /**
     * Only the value 2 is tested: with 2, pending submissions get a view-only button, and with any
     * other value they get a grading button.
     */
    private int type;
    private SimpleDateFormat simpleDateFormat;

    /**
     * Returns the mode last given to setType, 0 if it was never set.
     */
    public int getType() {
        return type;
    }

    /**
     * Changes the mode without refreshing any rows; the caller has to notify the adapter for bound
     * rows to pick up the new labels.
     */
    public void setType(int type) {
        this.type = type;
    }

    public CommitHomeworkAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        // One formatter shared by all rows, at minute precision, so seconds in the submission time
        // are dropped.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void convert(BaseViewHolder helper, CommitHomeworkBean.RecordsBean item) {
        CircleImageView head = helper.getView(R.id.head);
        TextView name = helper.getView(R.id.name);
        TextView status = helper.getView(R.id.homework_state);
        TextView mobile = helper.getView(R.id.mobile);
        TextView commitTime = helper.getView(R.id.commit_time);
        TextView go = helper.getView(R.id.go);

        // When stuInfo is null, the row shows the default avatar and no name or phone.
        if (item.getStuInfo() != null) {
            //头像
            Glide.with(context).load(Constants.MEDIA_URL + item.getStuInfo().getHeadPortrait()).error(R.mipmap.default_logo).into(head);
            //姓名
            name.setText(item.getStuInfo().getRealname());
            //手机号
            mobile.setText(item.getStuInfo().getNumber());
        } else {
            // The default avatar is loaded explicitly so that a recycled row does not keep the
            // previous student's photo.
            Glide.with(context).load(R.mipmap.default_logo).into(head);
            name.setText("");
            mobile.setText("");
        }

        if (TextUtils.isEmpty(item.getCommitTime())) {//未提交时间的时候就隐藏
            commitTime.setVisibility(View.GONE);
        } else {
            commitTime.setVisibility(View.VISIBLE);
            //提交时间
            if (simpleDateFormat != null) {
                // The raw time is parsed with utilcode's default pattern and reformatted to the
                // minute.
                commitTime.setText("提交时间: " + TimeUtils.date2String(TimeUtils.string2Date(item.getCommitTime()), simpleDateFormat));
            } else {
                commitTime.setText("提交时间: " + item.getCommitTime());
            }
        }

        // Status 1 hides the action button, while 2 and 3 show it. Any other status changes
        // neither the badge nor the button, so a recycled row keeps what it showed before.
        switch (item.getStatus()) {
            case 1:
                status.setText("未提交");
                status.setTextColor(context.getResources().getColor(R.color.textRed));
                status.setBackgroundResource(R.drawable.solid_circle_red_tran_3);
                go.setVisibility(View.GONE);
                break;
            case 2:
                status.setText("待批改");
                status.setTextColor(context.getResources().getColor(R.color.textOrange));
                status.setBackgroundResource(R.drawable.solid_circle_tran_orange_3);
                go.setVisibility(View.VISIBLE);
                // With type 2, even submissions awaiting grading get the same hollow view-only
                // styling as graded ones.
                if (type == 2) {
                    go.setText("查看");
                    go.setBackgroundResource(R.drawable.hollow_orange_line_11);
                    go.setTextColor(context.getResources().getColor(R.color.textOrange));
                } else {
                    go.setText("去批改");
                    go.setBackgroundResource(R.drawable.solid_circle_orange_11);
                    go.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
                break;
            case 3:
                status.setText("已批改");
                status.setTextColor(context.getResources().getColor(R.color.packageStateGreen));
                status.setBackgroundResource(R.drawable.solid_circle_green_2);
                go.setVisibility(View.VISIBLE);
                go.setText("查看");
                go.setBackgroundResource(R.drawable.hollow_orange_line_11);
                go.setTextColor(context.getResources().getColor(R.color.textOrange));
                break;
            default:
                break;
        }

        // Taps within 500 ms of the previous one are ignored, which keeps a double tap from
        // opening two screens. The listener is replaced on every bind, so it always captures the
        // current item.
        go.setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
            @Override
            public void onDebouncingClick(View v) {
                Intent intent = new Intent(context, EvaluationHomeworkActivity.class);
                Bundle b = new Bundle();
                // The "from" extra repeats the button label; status 1 adds no "from", and its
                // button is hidden anyway.
                switch (item.getStatus()) {
                    case 1:
                        break;
                    case 2:
                        if (type == 2) {
                            b.putString("from", "查看");
                        } else {
                            b.putString("from", "去批改");
                        }
                        break;
                    case 3:
                        b.putString("from", "查看");
                        break;
                    default:
                        break;
                }
                // The whole record travels as a Serializable extra together with the current type,
                // so the opened screen sees the same mode as this list.
                b.putSerializable("bean", item);
                b.putInt("type", type);
                intent.putExtras(b);
                context.startActivity(intent);

            }
        });
    }


}
