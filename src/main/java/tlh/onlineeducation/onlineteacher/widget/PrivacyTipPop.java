/*
 * Shows a centered consent dialog for the service agreement and privacy policy. onCreate builds
 * the message with two orange clickable titles, each opening WebActivity with a page title and
 * address, and wires cancel and confirm to dismiss the popup and report false or true to an
 * optional OnResultListener. The listener can come from the constructor or from
 * setOnResultListener. Because the buttons read the field only when tapped, setting it at any time
 * before a tap takes effect.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.core.CenterPopupView;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.WebActivity;

/**
 * 隐私政策提醒弹窗
 */
public class PrivacyTipPop extends CenterPopupView {

    /**
     * Kept so the link click handlers can start WebActivity.
     */
    private Context context;

    public PrivacyTipPop(Context context) {
        super(context);
        this.context = context;
    }

    public PrivacyTipPop(Context context, OnResultListener onResultListener) {
        super(context);
        this.context = context;
        this.onResultListener = onResultListener;
    }

    /**
     * Stays null with the one-argument constructor unless the setter is called; both buttons then
     * only dismiss.
     */
    private OnResultListener onResultListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_policy_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView content = findViewById(R.id.content);
        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);

        // Each setClickSpan applies to the text appended just before it, so only the two bracketed
        // titles are clickable; create writes the built text into content.
        SpanUtils.with(content)
                .append("感谢您选择启明星教师端APP!\n" +
                        "我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用我们的产品前，请务必审慎阅读")
                .append("《服务协议》")
                .setClickSpan(getResources().getColor(R.color.textOrange), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page title and address travel as Bundle extras under the keys title
                        // and webUrl.
                        Intent intent = new Intent(context, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "服务协议");
                        bundle.putString("webUrl", Constants.SERVICE_AGREEMENT);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                })
                .append("、")
                .append("《隐私政策》")
                .setClickSpan(getResources().getColor(R.color.textOrange), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "隐私政策");
                        bundle.putString("webUrl", Constants.PRIVACY_POLICY);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                })
                .append("内的所有条款，尤其是: \n" +
                        "1,我们对您的个人信息的收集/保存/使用/保护等规则条款，以及您的用户权力等条款;\n" +
                        "2,约定我们的限制责任、免责条款。\n" +
                        "您点击'同意'的行为即表示您已阅读完毕并同意以上协议的全部内容。")
                .create();

        // Cancel dismisses first and then reports false; unlike confirm it has no debounce.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onResultListener != null) {
                    onResultListener.onResult(false);
                }
            }
        });

        // Taps within 500 ms of an earlier one are ignored, so a quick double tap does not report
        // true twice.
        confirm.setOnClickListener(new ClickUtils.OnDebouncingClickListener(500L) {
            @Override
            public void onDebouncingClick(View v) {
                dismiss();
                if (onResultListener != null) {
                    onResultListener.onResult(true);
                }
            }
        });

    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * Called after a button has requested dismissal, with true for confirm and false for cancel.
     */
    public interface OnResultListener {

        /**
         * @param isConfirm  是否同意协议
         */
        void onResult(boolean isConfirm);

    }
}
