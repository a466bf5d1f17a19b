/*
 * Shows a centred popup that announces a new app version and starts the APK download when the user
 * agrees. The version text and update log come from the UpdateBean given to the constructor.
 * ButterKnife binds the view fields in onCreate. When the bean is null, nothing is filled in and
 * no listeners are attached. The update button dismisses the popup and hands the bean to
 * initDownLoad, which configures DownloadManager and starts the download. When the bean's
 * constraint flag is set, the close button is hidden and the download is configured as a forced
 * upgrade, so the user cannot skip the update from this popup.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.core.CenterPopupView;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.UpdateBean;

public class AppUpdatePop extends CenterPopupView {
    private Context context;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.describe)
    TextView describe;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.close)
    ImageView close;
    private UpdateBean updateBean;
    private DownloadManager manager;
    /**
     * Passed to the download configuration as its progress listener; its downloading method
     * ignores the progress values.
     */
    private OnDownloadListenerAdapter listenerAdapter = new OnDownloadListenerAdapter() {
        @Override
        public void downloading(int max, int progress) {

        }

    };

    public AppUpdatePop(Context context, UpdateBean updateBean) {
        super(context);
        this.context = context;
        this.updateBean = updateBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        if (updateBean != null) {
            // For example, a new version value of 2.0 is shown as "v 2.0".
            version.setText("v " + updateBean.getNew_version());
            describe.setText(updateBean.getUpdate_log());

            // A forced update hides the close button, leaving the update button as the only way
            // out of the popup.
            if (updateBean.isConstraint()) {
                close.setVisibility(GONE);
            } else {
                close.setVisibility(VISIBLE);
            }
            // Clicks within 500 ms of the last one are ignored, so a double tap cannot start two
            // downloads.
            update.setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
                @Override
                public void onDebouncingClick(View v) {
                    dismiss();
                    initDownLoad(updateBean);
                }
            });

            close.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * The APK name is fixed, while the URL, version name and size come from the bean. The version
     * name is set on the manager because, as noted below, it cannot go into the configuration.
     */
    private void initDownLoad(UpdateBean bean) {

        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //显示通知栏
                .setShowNotification(true)
                //设置对话框按钮的点击事件监听
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        LogUtils.e(id);
                    }
                })
                //设置下载过程的监听
                .setOnDownloadListener(listenerAdapter)
                .setShowBgdToast(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setUsePlatform(false)
                .setForcedUpgrade(bean.isConstraint());
        manager = DownloadManager.getInstance(context);
        manager.setApkName("优艺汇教师端.apk")
                .setApkUrl(bean.getApk_file_url())
                .setSmallIcon(R.mipmap.logo)
                //是否弹出最新版提示
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                //设置版本号,不能放到 configuration 里面
                .setApkVersionName(bean.getNew_version())
                .setApkSize(bean.getTarget_size())
                .download();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_app_update;
    }
}
