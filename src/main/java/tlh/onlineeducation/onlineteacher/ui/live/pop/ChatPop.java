/*
 * Shows a side popup for the live-class chat, with a message list, a text field that sends on the
 * keyboard's send action, and a close button. Text goes out through GroupManager with the
 * "MSG_LIVE_DISGUSS" tag. Within this class, messages enter the list only through addData, which
 * the caller invokes and which also empties the input field. If no user name is stored locally,
 * the popup first fetches the user profile, saves the name and avatar URL, and then sends the text
 * still in the field. The sizes of the list, the input and the popup scale with the screen.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.HorizontalAttachPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;
import tlh.onlineeducation.onlineteacher.bean.UserBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.ChatAdapter;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 聊天
 */

public class ChatPop extends HorizontalAttachPopupView {

    private Context context;

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.content)
    EditText content;
    private ChatAdapter adapter;

    /**
     * Created in the constructor and passed to ChatAdapter; addData appends to this list.
     */
    private List<CustomGroupBean> list;

    public ChatPop(Context context) {
        super(context);
        this.context = context;
        list = new ArrayList<>();
        adapter = new ChatAdapter(context, list);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        ViewGroup.LayoutParams layoutParams = recycler.getLayoutParams();
        // Scales a 210dp design height by screen height over a 375dp reference, multiplying before
        // the int division to keep precision. At density 2 on a 1080px-tall screen this gives 420
        // * 1080 / 750 = 604 px.
        layoutParams.height = SizeUtils.dp2px(210) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375);
        recycler.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = content.getLayoutParams();
        // The input field uses the same ratio: 35dp at density 2 on a 1080px screen gives 70 *
        // 1080 / 750 = 100 px.
        layoutParams1.height = SizeUtils.dp2px(35) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375);
        content.setLayoutParams(layoutParams1);
        // Debounced, so quick repeated taps on close do not each fire a dismiss.
        close.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                dismiss();
            }
        });
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Returning true consumes it, while any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyboardUtils.hideSoftInput(content);
                    // Text made only of whitespace counts as empty; the keyboard is already hidden
                    // here and nothing is sent.
                    if (TextUtils.isEmpty(content.getText().toString().trim())) {
                        ToastUtils.showShort("请输入聊天内容");
                        return true;
                    }
                    // The stored name is only checked, not put into the message. A missing name
                    // sends the message through getUserInfo instead.
                    String name = SPStaticUtils.getString("userName");
                    if (TextUtils.isEmpty(name)) {
                        // 本地没有用户名时先获取用户信息再发送
                        getUserInfo();
                    } else {
                        CustomGroupBean customGroupBean = new CustomGroupBean();
                        customGroupBean.setSelf(true);
                        customGroupBean.setMessage(content.getText().toString().trim());
                        // The input is not cleared here; it is emptied when addData receives a
                        // message.
                        GroupManager.getInstance().sendMessage(customGroupBean, "MSG_LIVE_DISGUSS");
                    }
                    return true;
                }
                return false;
            }
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(context, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 0, 0);
    }

    /**
     * Must run after onCreate, because it uses the bound recycler and content views. It appends
     * the message, redraws the list, scrolls to the newest item (position size - 1, so 0 for the
     * first message) and clears the input.
     */
    public void addData(CustomGroupBean customGroupBean) {
        this.list.add(customGroupBean);
        adapter.notifyDataSetChanged();
        recycler.scrollToPosition(this.list.size() - 1);
        content.setText("");
    }

    /**
     * Posts to GET_USER_INFO, tagged with this popup; the context must be an Activity for the
     * cast. On success it saves realname as userName and MEDIA_URL plus headPortrait as userHead.
     * It then sends the field text as it stands when the response arrives. A null body or null
     * data ends the callback with nothing saved or sent.
     */
    private void getUserInfo() {
        PostRequest<BaseResponse<UserBean>> request = OkGo.<BaseResponse<UserBean>>post(Constants.GET_USER_INFO).tag(this);
        request.execute(new LoadingCallback<BaseResponse<UserBean>>((Activity) context) {
            @Override
            public void onSuccess(Response<BaseResponse<UserBean>> response) {
                if (response.body() == null || response.body().getData() == null) return;
                UserBean data = response.body().getData();
                if (data != null) {
                    SPStaticUtils.put("userName", data.getRealname());
                    SPStaticUtils.put("userHead",
                            Constants.MEDIA_URL + data.getHeadPortrait());
                    CustomGroupBean customGroupBean = new CustomGroupBean();
                    customGroupBean.setSelf(true);
                    customGroupBean.setMessage(content.getText().toString().trim());
                    GroupManager.getInstance().sendMessage(customGroupBean, "MSG_LIVE_DISGUSS");
                }
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // The width is 305dp scaled by screen width over a 667dp reference. At density 3 on a
        // 2400px-wide screen this gives 915 * 2400 / 2001 = 1097 px.
        return SizeUtils.dp2px(305) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
    }
}
