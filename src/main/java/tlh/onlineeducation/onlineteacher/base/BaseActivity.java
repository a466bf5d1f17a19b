/*
 * Common base for screens. onCreate requests an orientation, inflates getLayoutId, binds
 * ButterKnife views, registers the activity for network-status and EventBus callbacks, adds the IM
 * event listener and tints the status bar, then calls initView and init in that order. onDestroy
 * unbinds the views, cancels OkGo requests tagged with the activity and unregisters both
 * listeners. The static logout clears stored preferences, removes the push alias, opens the login
 * screen and finishes the other activities; the IM listener calls it when the account is forced
 * offline or its signature expires.
 */
package tlh.onlineeducation.onlineteacher.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.mob.pushsdk.MobPush;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.ui.login.LoginActivity;
import tlh.onlineeducation.onlineteacher.utils.web.MyWebChromeClient;

public abstract class BaseActivity extends AppCompatActivity implements NetworkUtils.OnNetworkStatusChangedListener {
    public BaseActivity activity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * Order matters: the orientation is requested before inflating, ButterKnife can only bind
     * after setContentView has created the views, and subclasses get initView before init, so
     * anything set up in initView is ready when init runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultScreenOrientation();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        activity = this;

        //注册实时网络监听
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.registerNetworkStatusChangedListener(this);
        }

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The listener is one static instance, so each activity created adds that same object.
        TUIKit.addIMEventListener(mIMEventListener);

        setColor(0);
        initView();
        init(savedInstanceState);
    }

    protected void setColor(int alpha) {
        setColor(R.color.colorPrimary, alpha);
    }

    protected void setColor(int color, int alpha) {
        StatusBarUtil.setColor(this, getResources().getColor(color), alpha);
        StatusBarUtil.setLightMode(this);
    }

    public void setDefaultScreenOrientation() {
        setDefaultScreenOrientation(false, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * When not fixed, tablets follow the sensor in every direction, while phones lock to the
     * current family: sensor landscape if the screen is landscape now, portrait otherwise. A true
     * fixedScreen applies the given constant on both kinds of device.
     */
    public void setDefaultScreenOrientation(boolean fixedScreen, int fixed) {
        if (DeviceUtils.isTablet()) {
            if (fixedScreen) {
                setRequestedOrientation(fixed);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            if (fixedScreen) {
                setRequestedOrientation(fixed);
            } else {
                if (ScreenUtils.isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle params) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (params != null) {
            intent.putExtras(params);
        }
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // 清除本地数据
        SPStaticUtils.clear();
        // 取消 推送别名
        MobPush.deleteAlias();
        // 返回登录页
        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
        // The intent is started from the application context, which has no task of its own, so
        // NEW_TASK is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        // 销毁其他页面
        ActivityUtils.finishAllActivities(true);
    }

    //拓展WebView
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to MyWebChromeClient before the default handling.
        MyWebChromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        // 解除okGo;
        OkGo.getInstance().cancelTag(this);

        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty network callbacks for subclasses to override.
     */
    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {

    }

    @Override
    public void onDisconnected() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtils.showShort("您的帐号已在其它终端登录");
            logout();
        }

        @Override
        public void onUserSigExpired() {
            ToastUtils.showShort("账号已过期，请重新登录");
            logout();
        }
    };

}
