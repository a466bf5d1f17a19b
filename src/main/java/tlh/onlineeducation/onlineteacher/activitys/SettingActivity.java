/*
 * Builds the settings screen, and every button on it goes through one click handler chosen by view
 * id. Two buttons open WebActivity with a title and a page address passed in a Bundle. The exit
 * button signs out of the TUIKit instant-messaging session and then runs logout(). The update
 * button posts a version check with OkGo and shows either an update popup or a toast.
 */
package tlh.onlineeducation.onlineteacher.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.UpdateBean;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.WebActivity;
import tlh.onlineeducation.onlineteacher.ui.mine.ChangePasswordActivity;
import tlh.onlineeducation.onlineteacher.widget.AppUpdatePop;

public class SettingActivity extends BaseActivity {

    /**
     * Assigned by the generated SettingActivity_ViewBinding, so it stays null until binding has
     * run.
     */
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Runs after binding, because title is filled in by the ViewBinding class.
        title.setText("设置");
    }

    /**
     * One handler for all six ids, split by view.getId(). The Bundle is built on every click, but
     * only the about and agreement cases fill it and pass it on.
     */
    @OnClick({R.id.about, R.id.agreement, R.id.back, R.id.exit, R.id.check_update, R.id.change_password})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about:
                // WebActivity receives the page heading under "title" and the address under
                // "webUrl".
                bundle.putString("title", "隐私政策");
                bundle.putString("webUrl", Constants.PRIVACY_POLICY);
                startActivity(WebActivity.class, bundle);
                break;
            case R.id.agreement:
                bundle.putString("title", "服务协议");
                bundle.putString("webUrl", Constants.SERVICE_AGREEMENT);
                startActivity(WebActivity.class, bundle);
                break;
            case R.id.exit:
                // logout() runs in both callbacks, so a failed IM logout never keeps the user
                // signed in to the app.
                TUIKit.logout(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        logout();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        logout();
                    }
                });
                break;
            case R.id.change_password:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.check_update:
                versionUpdate();
                break;
        }
    }

    /**
     * Sends a version-check POST. Tagging it with this activity lets OkGo cancel it by tag.
     */
    private void versionUpdate() {
        //版本更新
        OkGo.<UpdateBean>post(Constants.VERSION_UPDATE)
                .tag(this)
                .execute(new LoadingCallback<UpdateBean>() {
                    @Override
                    public void onSuccess(Response<UpdateBean> response) {
                        // A missing response or body ends here with no toast and no popup.
                        if (response == null || response.body() == null) {
                            return;
                        }
                        UpdateBean updateBean = response.body();
                        // Only the exact string "Yes" opens the popup. "Yes".equals is null-safe,
                        // so a null flag falls through to the "no new version" toast.
                        if ("Yes".equals(updateBean.getUpdate())) {
                            // The back key and outside touches cannot close the update popup, so
                            // it can only close through AppUpdatePop itself.
                            new XPopup.Builder(SettingActivity.this)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new AppUpdatePop(SettingActivity.this, updateBean))
                                    .show();
                        } else {
                            ToastUtils.showShort("没有新版本");
                        }
                    }
                });
    }
}
