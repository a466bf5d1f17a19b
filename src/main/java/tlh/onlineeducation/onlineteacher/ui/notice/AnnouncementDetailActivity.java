/*
 * Displays one announcement passed in through the "bean" intent extra as an
 * AnnouncementBean.RecordsBean. It fills the title, the content and a line of date, weekday and
 * time, then posts the announcement's id to Constants.READ. The four TextView fields and the back
 * click are wired by AnnouncementDetailActivity_ViewBinding, so that binding must run before
 * initView uses them.
 */
package tlh.onlineeducation.onlineteacher.ui.notice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.AnnouncementBean;

public class AnnouncementDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.announcement_title)
    TextView announcementTitle;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    protected void initView() {
        // The header shows "详情" (details), while the announcement's own title goes into
        // announcementTitle.
        title.setText("详情");

        Bundle bundle = getIntent().getExtras();
        // With no extras or no "bean" extra, the views keep their layout defaults and no read
        // request is sent.
        if (null != bundle) {
            AnnouncementBean.RecordsBean bean= (AnnouncementBean.RecordsBean) bundle.getSerializable("bean");
            if (null != bean) {
                announcementTitle.setText(bean.getTitle());
                content.setText(bean.getContent());
                // createTime is parsed with the full yyyy-MM-dd HH:mm:ss pattern twice, once for
                // the date part and once for the time part, so it must be in that form for both
                // halves to come out.
                String yyyyMMdd = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                String HHmmss = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");

                String week = TimeUtils.getChineseWeek( bean.getCreateTime());
                // The line reads as date, weekday, then time, joined by single spaces; a
                // createTime ending in 14:05:09 puts 14:05:09 last.
                time.setText(yyyyMMdd + " " + week + " " + HHmmss);

                // This is reached only with a non-null bean, so the read request goes out once
                // each time a detail screen opens with data.
                read(bean.getId());
            }
        }

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends {"id": id} as the JSON body, with the "token" preference as the Authorization header.
     * Tagging with this activity lets OkGo cancel the request by tag. Neither callback uses the
     * response.
     */
    private void read(int id) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);

            OkGo.<String>post(Constants.READ)
                    .tag(this)
                    .headers("Authorization", SPStaticUtils.getString("token"))
                    .upJson(object)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

}
