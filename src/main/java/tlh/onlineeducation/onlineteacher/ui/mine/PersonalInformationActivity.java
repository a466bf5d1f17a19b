/*
 * Shows a teacher's profile taken from a UserBean passed in the intent extras under the key
 * "bean". It fills the name, gender, teaching age and introduction. It loads the avatar and the
 * preach cover through Glide, prefixing each stored path with Constants.MEDIA_URL. Tapping the
 * video area opens PlayVideoActivity with the cover and the video taken from that bean.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.UserBean;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.teach_age)
    TextView teachAge;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.cover)
    RoundedImageView cover;
    /**
     * Stays null when the intent has no extras or no "bean" entry, and then the screen keeps its
     * layout defaults.
     */
    private UserBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initView() {
        title.setText("个人信息");
        // The status bar takes the page's background color, with the third argument 0 as
        // StatusBarUtil's alpha; light mode then switches the bar to dark icons.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.personInformationBackground), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast throws ClassCastException if "bean" holds some other Serializable.
            bean = (UserBean) bundle.getSerializable("bean");
            if (bean != null) {
                // Only the avatar has a fallback image when loading fails; the cover below has
                // none.
                Glide.with(activity).load(Constants.MEDIA_URL + bean.getHeadPortrait())
                        .error(R.mipmap.default_logo)
                        .into(head);
                Glide.with(activity).load(Constants.MEDIA_URL + bean.getPreachCover()).into(cover);
                name.setText(bean.getRealname());
                // Only gender 1 shows the male label; 0, 2 or any other value shows the female
                // one.
                if (bean.getGender() == 1) {
                    sex.setText("男");
                } else {
                    sex.setText("女");
                }
                // The teaching age goes in front of its label, so 5 is shown as "5年教龄".
                teachAge.setText(bean.getTchAge() + "年教龄");
                intro.setText(bean.getIntroduce());
            }
        }
    }

    @OnClick({R.id.back, R.id.video_module})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.video_module:
                // Without a profile there is no video to play.
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    // Both values are passed as stored in the bean, without the MEDIA_URL prefix
                    // used for the images above.
                    bundle.putSerializable("coverUrl", bean.getPreachCover());
                    bundle.putSerializable("videoUrl", bean.getPreachVideo());
                    startActivity(PlayVideoActivity.class, bundle);
                }
                break;
        }
    }
}
