/*
 * Drives the login screen: a privacy prompt on first start, links to the privacy policy and the
 * service agreement, and input checks before the login request. A successful login chains three
 * requests in order. The login request yields a token from the Authorization header, then user
 * info is fetched, then the IM signature, and the chain ends with the IM login and a switch to
 * MainActivity. The token stored through SPStaticUtils marks a session: onStart goes straight to
 * MainActivity whenever it is present, and failures while fetching the signature remove it.
 */
package tlh.onlineeducation.onlineteacher.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mob.pushsdk.MobPush;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.activitys.MainActivity;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.IMBean;
import tlh.onlineeducation.onlineteacher.bean.UserBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.DialogCallback;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.WebActivity;
import tlh.onlineeducation.onlineteacher.widget.PrivacyTipPop;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.check)
    CheckBox check;

    @Override
    protected void initView() {
        // The back and title views are hidden on this screen.
        back.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        initSpan();
        initListener();
        // First start: the privacy tip; its own SP file outlives logout's SPStaticUtils.clear().
        if (!SPUtils.getInstance("privacy").getBoolean("agreed")) {
            // Back presses and outside touches cannot dismiss the prompt, so the user has to
            // choose. Confirming stores the flag so the prompt is not shown again, and declining
            // closes the activity.
            new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(new PrivacyTipPop(this, new PrivacyTipPop.OnResultListener() {
                        @Override
                        public void onResult(boolean isConfirm) {
                            if (isConfirm) {
                                SPUtils.getInstance("privacy").put("agreed", true);
                            } else {
                                finish();
                            }
                        }
                    })).show();
        }
    }

    private void initSpan() {
        // The text holds the six-character policy title at indexes 0–5, a separator at 6 and the
        // six-character agreement title at 7–12. This is why the spans cover 0–6 and 7–13, whose
        // end indexes are exclusive.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("用户隐私政策丶用户服务协议");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                // WebActivity receives the page title and the address under the "title" and
                // "webUrl" keys.
                bundle.putString("title", "隐私政策");
                bundle.putString("webUrl", Constants.PRIVACY_POLICY);
                startActivity(WebActivity.class, bundle);
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E00")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putString("webUrl", Constants.SERVICE_AGREEMENT);
                startActivity(WebActivity.class, bundle);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E00")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(ssb);
    }

    private void initListener() {
        // The debouncing listener drops rapid repeat taps, so one press does not send several
        // login requests.
        login.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The checks run in this order: agreement checkbox, empty phone, empty password, phone
        // format. Only the first failing check shows its toast; for example, an unchecked box with
        // empty fields only asks the user to accept the agreements.
        if (check.isChecked()) {
            if (TextUtils.isEmpty(mobile.getText().toString().trim())) {
                ToastUtils.showShort("请输入手机号");
            } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                ToastUtils.showShort("请输入密码");
            } else if (!RegexUtils.isMobileExact(mobile.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确的手机号");
            } else {
                Map<String, String> map = new HashMap<>();
                // The request sends the trimmed form used for validation.
                map.put("number", mobile.getText().toString().trim());
                // The password is trimmed only for the emptiness test. The raw text, including any
                // spaces, is what gets sent.
                map.put("password", password.getText().toString());
                OkGo.<BaseResponse<IMBean>>post(Constants.LOGIN)
                        .tag(this)
                        .upJson(new Gson().toJson(map))
                        .execute(new LoadingCallback<BaseResponse<IMBean>>(this) {
                            @Override
                            public void onSuccess(Response<BaseResponse<IMBean>> response) {
                                // The token comes from the response header, not the body. With no
                                // Authorization header nothing further happens and the user stays
                                // on this screen.
                                if (null != response && null != response.headers()) {
                                    String token = response.headers().get("Authorization");
                                    if (!TextUtils.isEmpty(token)) {
                                        SPStaticUtils.put("token", token);
                                        // The token is stored first. From here getUserInfo always
                                        // leads on to getUserSig, and only that last step can
                                        // remove the token again.
                                        getUserInfo();
                                    }
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showLong("请阅读并同意用户隐私政策和用户服务协议");
        }
    }

    private void getUserSig() {
        OkGo.<BaseResponse<IMBean>>post(Constants.USER_SIG)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<BaseResponse<IMBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IMBean>> response) {
                        // Both the id and the signature are stored, and the id also becomes the
                        // push alias, so push and IM use the same user id.
                        if (null != response.body() && null != response.body().getData()) {
                            SPStaticUtils.put("userId", String.valueOf(response.body().getData().getId()));
                            SPStaticUtils.put("userSig", response.body().getData().getUserSig());
                            MobPush.setAlias(String.valueOf(response.body().getData().getId()));
                            // The values are read back from storage. If either one is empty, no IM
                            // login starts and the callback ends here.
                            if (!TextUtils.isEmpty(SPStaticUtils.getString("userId")) && !TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        LogUtils.e("IM登陆失败\ncode: " + errCode + "\ndesc: " + errMsg);
                                        ToastUtils.showShort("IM登录异常");
                                        startActivity(MainActivity.class);
                                        finish();
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        LogUtils.e("IM登陆成功");
                                        startActivity(MainActivity.class);
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // Without the IM signature the login is not complete: the token goes,
                            // so the next start shows this screen again.
                            SPStaticUtils.remove("token");
                            ToastUtils.showShort("登录失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<IMBean>> response) {
                        super.onError(response);
                        // A failed request also removes the token, just as a missing signature
                        // does.
                        SPStaticUtils.remove("token");
                    }
                });
    }

    private void getUserInfo() {
        OkGo.<BaseResponse<UserBean>>post(Constants.GET_USER_INFO)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<UserBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserBean>> response) {
                        // User info is optional: the name and head image are stored when present,
                        // and getUserSig runs whether this request succeeds or fails.
                        if (null != response.body() && null != response.body().getData()) {
                            UserBean userBean = response.body().getData();
                            if (null != userBean) {
                                SPStaticUtils.put("userName", userBean.getRealname());
                                // The stored head value is MEDIA_URL with the returned portrait
                                // path appended.
                                SPStaticUtils.put("userHead", Constants.MEDIA_URL + userBean.getHeadPortrait());
                            }
                        }
                        getUserSig();
                    }

                    @Override
                    public void onError(Response<BaseResponse<UserBean>> response) {
                        super.onError(response);
                        getUserSig();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including a return from another screen, and leaves at once
        // when a token is stored, so a logged-in user never sees the form.
        if (!TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
            //已经登录
            startActivity(MainActivity.class);
            finish();
        }
    }
}
