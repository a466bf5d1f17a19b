/*
 * Lets the user change the login password. initView binds the three fields and the back and submit
 * buttons. Submit checks the input locally, and changePassword posts the old and new password as
 * JSON. The screen closes once the server answers with success.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;

/**
 * 修改密码. A wrong old password is refused by the server and reported by the callback.
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * Assigned in initView and read on each submit, so submit must not run before initView.
     */
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("修改密码");
        oldPassword = findViewById(R.id.old_password);
        newPassword = findViewById(R.id.new_password);
        confirmPassword = findViewById(R.id.confirm_password);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A second tap within 500 ms is ignored, so a double tap cannot post the change twice.
        findViewById(R.id.submit).setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
            @Override
            public void onDebouncingClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Only the first failed check is shown.
     */
    private void submit() {
        // Text is taken as typed, without trimming, so a password of only spaces passes the
        // emptiness checks.
        String oldText = oldPassword.getText().toString();
        String newText = newPassword.getText().toString();
        String confirmText = confirmPassword.getText().toString();
        if (TextUtils.isEmpty(oldText)) {
            ToastUtils.showShort("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newText)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmText)) {
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        // Compared only after all three are filled in. Nothing here checks that the new password
        // differs from the old one.
        if (!newText.equals(confirmText)) {
            ToastUtils.showShort("两次密码输入不一致");
            return;
        }
        changePassword(oldText, newText);
    }

    private void changePassword(String oldText, String newText) {
        // The body is {"oldPassword": ..., "newPassword": ...}; the confirmation field is not
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldPassword", oldText);
            jsonObject.put("newPassword", newText);
            // Tagged with the activity so the request can be cancelled by this tag.
            OkGo.<BaseResponse<SuccessBean>>post(Constants.CHANGE_PASSWORD)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                        // Only the success path is handled in this class. On any failure the
                        // screen stays open and the fields keep what was typed.
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            ToastUtils.showShort("密码修改成功");
                            finish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
