/*
 * Center popup with a title and one text field, used to rename something or to name a new group or
 * folder, depending on type. onCreate binds the views, pre-fills the field from originalName and
 * picks the title from type. Confirm rejects an empty field with a toast; otherwise it hands type
 * and the text to the listener, then dismisses and hides the keyboard. setOriginalName can refill
 * the field after the popup is built.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import tlh.onlineeducation.onlineteacher.R;

public class RenamePop extends CenterPopupView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    EditText name;

    private OnConfirmListener onConfirmListener;
    private String originalName;
    /**
     * 0 重命名   1新建群组  2新建文件夹
     */
    private int type = 0;

    public RenamePop(Context context, int type, String originalName) {
        super(context);
        this.type = type;
        this.originalName = originalName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_rename;
    }

    @Override
    protected int getPopupWidth() {
        return SizeUtils.dp2px(245);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before title and name are used; until then both fields are null.
        ButterKnife.bind(this);
        // A null or empty originalName leaves the field blank; otherwise the cursor goes to the
        // end, so "Notes" puts it at index 5.
        if (TextUtils.isEmpty(originalName)) {
            name.setText("");
        }else {
            name.setText(originalName);
            name.setSelection(name.getText().toString().length());
        }
        // Any type other than 0, 1 or 2 keeps whatever title the layout defines.
        switch (type) {
            case 0:
                title.setText("重命名");
                break;
            case 1:
                title.setText("输入群聊名称");
                break;
            case 2:
                title.setText("新建文件夹");
                break;
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                smartDismiss();
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.confirm:
                // Only emptiness is checked, so a name made of spaces is accepted.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtils.showShort("名称不能为空");
                } else {
                    // Without a listener the popup still dismisses and the text is dropped.
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(type, name.getText().toString());
                    }
                    smartDismiss();
                    KeyboardUtils.hideSoftInput(this);
                }
                break;
        }

    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
        // Before onCreate binds name it is null; the value is then only stored and shown when
        // onCreate runs.
        if (name != null) {
            name.setText(originalName);
            name.setSelection(name.getText().toString().length());
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {

        /**
         * 确定
         *
         * @param newName
         */
        void onConfirm(int type, String newName);

    }
}
