/*
 * Binds each class member record into a row of a class detail list. Each row shows the avatar,
 * real name, lessons used against the total, the join date, and a package name with a colored
 * status badge. BaseQuickAdapter calls convert every time a row is bound, and every value comes
 * from that one RecordsBean. The stored Context is used only for Glide and for resource lookups.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.ClassMemberBean;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;

/**
 * Describe:课程班详情
 */
public class ClassInformationAdapter extends BaseQuickAdapter<ClassMemberBean.RecordsBean, BaseViewHolder> {

    /**
     * Host context used for Glide loads and for resolving colors; it is kept for the adapter's
     * lifetime.
     */
    private Context context;

    public ClassInformationAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * Rows are recycled, so every shown view is rewritten here on each bind rather than only when
     * a field has a value.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassMemberBean.RecordsBean item) {
        CircleImageView head = helper.getView(R.id.head);
        TextView name = helper.getView(R.id.name);
        // Lessons used are computed as total minus balance: 20 lessons with 5 left shows "15/",
        // and the total view next to it shows "20".
        TextView usedNum = helper.getView(R.id.current_count);
        TextView allNum = helper.getView(R.id.total_count);
        // createTime is parsed with utilcode's default pattern and then reformatted to the day
        // only; a new SimpleDateFormat is built on every bind.
        TextView date = helper.getView(R.id.date);
        TextView packageName = helper.getView(R.id.package_name);
        TextView packageState = helper.getView(R.id.package_state);
        TextView courseState = helper.getView(R.id.course_state);

        //头像
        Glide.with(context).load(Constants.MEDIA_URL + item.getHeadPortrait()).error(R.mipmap.default_logo).into(head);
        //姓名
        name.setText(item.getRealname());
        //已上课次
        usedNum.setText((item.getLessonNumber() - item.getLessonBalance()) + "/");
        //总课次
        allNum.setText(String.valueOf(item.getLessonNumber()));
        //日期
        date.setText(TimeUtils.date2String(TimeUtils.string2Date(item.getCreateTime()), new SimpleDateFormat("yyyy-MM-dd")));
        //套餐名字
        packageName.setText("套餐包: " + item.getSetMealName());
        //套餐状态
        packageState.setVisibility(View.VISIBLE);
        // The badge is made visible just before this switch so that a recycled row hidden by the
        // default branch shows its badge again for a known status.
        switch (item.getStatus()) {
            // Statuses -2 and -1 share the gray style and differ only in text, while 1 is green.
            // Any other value hides the badge.
            case -2:
                packageState.setText("已停课");
                packageState.setTextColor(context.getResources().getColor(R.color.packageStateGray));
                packageState.setBackgroundResource(R.drawable.solid_circle_gray_2);
                break;
            case 1:
                packageState.setText("生效中");
                packageState.setTextColor(context.getResources().getColor(R.color.packageStateGreen));
                packageState.setBackgroundResource(R.drawable.solid_circle_green_2);
                break;
            case -1:
                packageState.setText("已结课");
                packageState.setTextColor(context.getResources().getColor(R.color.packageStateGray));
                packageState.setBackgroundResource(R.drawable.solid_circle_gray_2);
                break;
            default:
                packageState.setVisibility(View.GONE);
                break;
        }
    }

}
