/*
 * Sets up process-wide services when the app starts. A static block installs the default
 * pull-to-refresh header and footer factories, and onCreate stores the singleton, turns off
 * LogUtils output, configures OkGo networking and the SSL handling, then registers the push
 * receiver. Push callbacks send messages to a main-thread Handler; code 1 carries the
 * notification's pushData JSON, which is parsed and turned into a screen launch, either at once or
 * after fetching homework details. The static instance is how other classes reach the application
 * context.
 */
package tlh.onlineeducation.onlineteacher.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.coder.zzq.smartshow.core.SmartShow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.bean.PushBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.CorrectingHomeworkActivity;
import tlh.onlineeducation.onlineteacher.utils.GeneralUtils;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;

public class BaseApplication extends MultiDexApplication {

    /**
     * Set in onCreate; null until then.
     */
    private static BaseApplication instance;
    /**
     * Shared, mutable live-session data reachable from anywhere through the class.
     */
    public static LiveBean liveBean = new LiveBean();

    public static BaseApplication getInstance() {
        return instance;
    }

    // 刷新样式
    static {
        //Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new WaterDropHeader(context);
            }
        });
        //Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Load more runs only on a manual pull and never when the list is shorter than the
                // screen.
                layout.setEnableLoadMoreWhenContentNotFull(false);
                layout.setEnableAutoLoadMore(false);
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * instance is assigned before the other setup, so any code run during it that calls
     * getInstance gets a non-null value.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLJC();
        initMobPush();
    }

    private void initLJC() {
        MultiDex.install(this);

        // 初始化SmartShow
        SmartShow.init(this);

        //LogUtils
        LogUtils.getConfig().setLogSwitch(false);

        // OkGo
        initOkGo();

        //Https
        GeneralUtils.handleSSLHandshake();
    }

    private void initOkGo() {
        //配置相关参数
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logs full request and response bodies under the okgo tag; this interceptor has its own
        // logger, so turning off LogUtils does not silence it.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("okgo");
        loggingInterceptor.setColorLevel(Level.SEVERE);//log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);//log打印级别，决定了log显示的详细程度
        builder.addInterceptor(loggingInterceptor);//添加OkGo默认debug日志
        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

        //添加公共请求头
        HttpHeaders headers = new HttpHeaders();
        // Headers sent with every OkGo request: App-Version is the integer version code as a
        // string, App-Device is always 1.
        headers.put("Content-Type", "application/x-www-form-urlencoded;application/json;charset=UTF-8");
        headers.put("App-Version", String.valueOf(AppUtils.getAppVersionCode()));// APP版本号
        headers.put("App-Device", "1");

        //添加公共请求参数
        HttpParams params = new HttpParams();

        // Must run before any OkGo request is built; every call gets 60-second read, write and
        // connect timeouts, no caching and a single retry.
        OkGo.getInstance().init(this)//必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)   //全局统一缓存时间
                .setRetryCount(1)                               //全局统一超时重连次数
                .addCommonHeaders(headers)
                .addCommonParams(params);
    }

    /**
     * Assigned only in initMobPush's main-process branch; the receiver's callbacks dereference it
     * when a push arrives.
     */
    private Handler handler;

    /**
     * Push handling is set up only in the main process, where the process name equals the package
     * name; other processes of the app, or a null name from getProcessName, skip it.
     */
    private void initMobPush() {
        String processName = getProcessName(this);
        if (getPackageName().equals(processName)) {
            MobPush.addPushReceiver(new MobPushReceiver() {
                @Override
                public void onCustomMessageReceive(Context context, MobPushCustomMessage customMessage) {
                    // 自定义消息的接收回调
                    System.out.println("onCustomMessageReceive:" + customMessage.toString());
                }

                @Override
                public void onNotifyMessageReceive(Context context, MobPushNotifyMessage notifyMessage) {
                    // 通知消息的接收回调
                    System.out.println("MobPush" + " onNotifyMessageReceive:" + notifyMessage.toString());
                    // Code 0 messages carry a text summary only; the handler below acts on code 1
                    // alone, so these are dropped.
                    Message m = new Message();
                    m.what = 0;
                    m.obj = "Message Receive:" + notifyMessage.toString();
                    handler.sendMessage(m);
                }

                @Override
                public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage notifyMessage) {
                    // 通知消息的打开回调
                    if (notifyMessage != null) {
                        // Only the pushData extra is used; a missing extras map or an empty value
                        // sends nothing.
                        String data = notifyMessage.getExtrasMap() != null
                                ? notifyMessage.getExtrasMap().get("pushData") : null;
                        LogUtils.e(data);
                        if (notifyMessage.getExtrasMap() != null) {
                            if (TextUtils.isEmpty(data)) {
                                LogUtils.e("pushData为空");
                            } else {
                                Message m = new Message();
                                m.what = 1;
                                m.obj = data;
                                handler.sendMessage(m);
                            }
                        }
                    }
                }

                @Override
                public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                    System.out.println("onTagsCallback:" + operation + "  " + errorCode);
                }

                @Override
                public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                    System.out.println("onAliasCallback:" + alias + "  " + operation + "  " + errorCode);
                }
            });

            // Built during Application.onCreate on the main thread, so it uses the main looper and
            // each launch below runs on the UI thread whichever thread delivered the push.
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 1) {
                        // pushData is JSON for PushBean; its type string selects the action, and
                        // its clazzId, role and id fields feed that action.
                        PushBean bean = GsonUtils.fromJson((String) msg.obj, PushBean.class);
                        if (bean != null) {
                            // 直播开始
                            if ("LIVE_BEGIN".equals(bean.getType())) {
                                // LIVE_BEGIN opens ClassActivity with index 0. Role 1 maps to type
                                // 0 and role 2 to type 1; any other role leaves type out of the
                                // bundle.
                                Intent intent = new Intent(instance.getApplicationContext(), ClassActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", bean.getClazzId());
                                bundle.putInt("index", 0);
                                if (bean.getRole() == 1) {
                                    bundle.putInt("type", 0);
                                } else if (bean.getRole() == 2) {
                                    bundle.putInt("type", 1);
                                }
                                intent.putExtras(bundle);
                                // Starting from a non-activity context needs NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if ("WORK_SUBMIT".equals(bean.getType())) {   // 作业提交
                                // A homework submission opens CorrectingHomeworkActivity only
                                // after its details are fetched by id.
                                getHomeworkDetail(bean.getId());
                            } else if ("STUDENT_LEAVE".equals(bean.getType())) {  // 学生请假
                                Intent intent = new Intent(instance.getApplicationContext(), ClassActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", bean.getClazzId());
                                // STUDENT_LEAVE uses the same role mapping as LIVE_BEGIN but index
                                // 2.
                                bundle.putInt("index", 2);
                                if (bean.getRole() == 1) {
                                    bundle.putInt("type", 0);
                                } else if (bean.getRole() == 2) {
                                    bundle.putInt("type", 1);
                                }
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else {
                            LogUtils.e("推送数据解析失败");
                        }
                    }
                    // Returning false lets Handler.handleMessage run as well; the base Handler's
                    // version does nothing.
                    return false;
                }
            });
        }
    }

    /**
     * Finds the name of the process whose pid matches this one; returns null if the
     * running-process list is unavailable or has no matching entry with a name.
     */
    private String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Posts a JSON body holding the id to the homework-detail endpoint, and on success passes the
     * returned record as a Serializable extra named bean.
     */
    private void getHomeworkDetail(String id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);

            // Tagged with the application, so no activity's cancelTag in onDestroy reaches this
            // request.
            OkGo.<BaseResponse<HomeworkBean.RecordsBean>>post(Constants.GET_HOMEWORK_DETAIL).tag(this).upJson(object).execute(new LoadingCallback<BaseResponse<HomeworkBean.RecordsBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<HomeworkBean.RecordsBean>> response) {
                    // A missing response or body ends here with no screen opened.
                    if (response == null || response.body() == null) {
                        return;
                    }
                    Intent intent = new Intent(instance.getApplicationContext(), CorrectingHomeworkActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", response.body().getData());
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases TRTC state through AVManager before the default teardown.
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        AVManager.getInstance().unTrtcInit();
        super.onTerminate();
    }
}
