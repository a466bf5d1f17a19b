/*
 * Shows a centred yes/no popup whose title is chosen by an action-type constant passed to the
 * constructor. ButterKnife binds the views and the cancel click in onCreate, after which the
 * switch sets the title text. START_OFFLINE_COURSE, and any value outside 0 to 6, leaves the
 * layout's own title unchanged. The confirm button passes the same type back to the listener, so a
 * single listener can tell which action was accepted, and then dismisses the popup. Cancel only
 * dismisses. A null listener is allowed; confirming then just closes the popup.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClickUtils;
import com.lxj.xpopup.core.CenterPopupView;

import tlh.onlineeducation.onlineteacher.R;

public class ConfirmPop extends CenterPopupView {
    private Context context;
    public final static int END_ONLINE_COURSE = 0;
    public final static int EXIT_CLASSROOM = 1;
    public final static int END_OFFLINE_COURSE = 2;
    public final static int START_ONLINE_COURSE = 3;
    public final static int START_OFFLINE_COURSE = 4;
    public final static int DELETE_FOLDER = 5;
    public final static int DELETE_FILE = 6;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    private int type = 0;
    /**
     * Receives the type given to the constructor when the user presses confirm.
     */
    public interface OnConfirmListener {
        void confirm(int type);
    }
    private final OnConfirmListener onConfirmListener;
    public ConfirmPop(Context context, int type,OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.onConfirmListener=onConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        switch (type){
            case END_ONLINE_COURSE:
                title.setText("确定结束上课吗？");
                break;
            case EXIT_CLASSROOM:
                title.setText("确定退出教室吗？");
                break;
            case END_OFFLINE_COURSE:
                title.setText("确定结束上课吗？");
                break;
            case START_ONLINE_COURSE:
                title.setText("是否确定上课？");
                break;
            case START_OFFLINE_COURSE:
                break;
            case DELETE_FOLDER:
                title.setText("确定删除该文件夹吗？");
                break;
            case DELETE_FILE:
                title.setText("确定删除该文件吗？");
                break;
        }
        // Clicks on confirm are debounced at 500 ms so the listener fires once per tap. The
        // listener runs before the popup is dismissed.
        confirm.setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
            @Override
            public void onDebouncingClick(View v) {
                if(null!=onConfirmListener){
                    onConfirmListener.confirm(type);
                }
                smartDismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm;
    }

    /**
     * Wired to the cancel view by the generated binding; the switch handles only that id.
     */
    @OnClick({R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                smartDismiss();
                break;
            default:
        }
    }
}
