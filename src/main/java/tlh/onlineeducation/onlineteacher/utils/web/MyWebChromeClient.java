/*
 * Routes a web page's JavaScript alert and confirm calls into in-app notification dialogs, and its
 * file inputs into an image picker. The constructor's context must be an Activity, because it is
 * cast to one and used both to show the dialogs and to start the picker. A file request keeps its
 * callback in a static field and opens the picker with request code 10001. The picker's result
 * comes back through the activity's onActivityResult, which has to hand it to the static
 * onActivityResult here; that method answers the stored callback and clears it.
 */
package tlh.onlineeducation.onlineteacher.utils.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.coder.zzq.smartshow.dialog.DialogBtnClickListener;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.coder.zzq.smartshow.dialog.SmartDialog;
import com.just.agentweb.WebChromeClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import tlh.onlineeducation.onlineteacher.utils.GlideEngine;

public class MyWebChromeClient extends WebChromeClient {

    /**
     * Each dialog is built lazily and nulled after its button is clicked, so the next call builds
     * a fresh dialog with the new message and JsResult.
     */
    private NotificationDialog jsAlertDialog, jsConfirmDialog;
    private Context context;
    private Activity activity;

    public MyWebChromeClient(Context context) {
        this.context = context;
        // Throws ClassCastException at construction when the context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        // While a dialog object is still held, it is shown again as it is rather than rebuilt.
        if (jsAlertDialog == null) {
            jsAlertDialog = new NotificationDialog()
                    .cancelableOnTouchOutside(false)
                    .confirmBtn("确定", new DialogBtnClickListener() {
                        @Override
                        public void onBtnClick(SmartDialog smartDialog, int which, Object tag) {
                            result.confirm();
                            jsAlertDialog.dismiss();
                            // Dropping the reference makes the next alert build a new dialog bound
                            // to its own result.
                            jsAlertDialog = null;
                        }
                    })
                    .message(message);
        }
        jsAlertDialog.showInActivity(activity);
        // Returning true tells the WebView that this client handles the alert and will answer the
        // JsResult itself.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (jsConfirmDialog == null) {
            jsConfirmDialog = new NotificationDialog()
                    .cancelableOnTouchOutside(false)
                    .confirmBtn("确定", new DialogBtnClickListener() {
                        @Override
                        public void onBtnClick(SmartDialog smartDialog, int which, Object tag) {
                            result.confirm();
                            jsConfirmDialog.dismiss();
                            jsConfirmDialog = null;
                        }
                    })
                    .message(message);
        }
        jsConfirmDialog.showInActivity(activity);
        return true;
    }
    /**
     * The fields are static so that the static onActivityResult can reach the pending callback
     * without an instance.
     */
    private static ValueCallback<Uri> uploadMessage;
    private static ValueCallback<Uri[]> filePathCallback;
    /**
     * This code must match the requestCode passed back to onActivityResult; any other code takes
     * the cancel branch.
     */
    private static int REQUEST_CODE = 10001;

    //处理Android 低版本 h5 中input的文件选择
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
        super.openFileChooser(uploadMessage, acceptType, capture);
        this.uploadMessage = uploadMessage;

        showPictureSelector(REQUEST_CODE, FileChooserParams.MODE_OPEN);

    }

    //处理Android 高版本 h5 中input的文件选择
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {

        this.filePathCallback = filePathCallback;
        // Picker modes other than MODE_OPEN, such as MODE_OPEN_MULTIPLE, raise the selection limit
        // from 1 to 9.
        showPictureSelector(REQUEST_CODE, fileChooserParams.getMode());
        return true;
    }

    private void showPictureSelector(int requestCode, int mode) {
        int count = 1;
        if (mode != FileChooserParams.MODE_OPEN) {
            //多选
            count = 9;
        }
        // Only images are offered. Images of 100 KB or more are compressed at quality 80, and the
        // result is delivered to the activity under requestCode.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.MULTIPLE)//单选 or 多选
                .maxSelectNum(count)// 最大图片选择数量
                .isPageStrategy(true, 20, true)
                .isSingleDirectReturn(true)
                .queryMaxFileSize(-1f)//不按文件大小过滤
                .querySpecifiedFormatSuffix("")//指定过滤掉几种格式用于选择
                .isAndroidQTransform(false)
                .enableCrop(false)//关闭裁剪
                .withAspectRatio(0, 0)//裁剪比例
                .compress(true)//开启压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cutOutQuality(100)//设置裁剪质量
                .compressQuality(80)//设置压缩质量
                .forResult(requestCode);// 结果回调onActivityResult code
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when no chooser is waiting, so results meant for other screens of the
        // activity are ignored.
        if (uploadMessage == null && filePathCallback == null) {
            return;
        }
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Only the low-version openFileChooser path sets uploadMessage alone, and that path
            // takes a single Uri from the first selected item.
            if (uploadMessage != null && filePathCallback == null) {//根据filePathCallback是否为空来判断是哪个版本调用的选择方法
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                Uri path;
                //两种情况，要判断是否压缩
                if (localMedia.get(0).isCompressed()) {
                    path = Uri.fromFile(new File(localMedia.get(0).getCompressPath()));
                } else {
                    //未压缩
                    path = Uri.fromFile(new File(localMedia.get(0).getPath()));
                }
                uploadMessage.onReceiveValue(path);
                uploadMessage = null;
            }
            if (uploadMessage == null && filePathCallback != null) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null) {
                    // For example, three picked images give a three-element Uri array, each entry
                    // taken from its compressed path when one exists.
                    if (localMedia.size() > 1) {
                        //转换成Uri
                        Uri[] uris = new Uri[localMedia.size()];
                        for (int i = 0; i < localMedia.size(); i++) {
                            //需要判断是否压缩
                            if (localMedia.get(i).isCompressed()) {
                                uris[i] = Uri.fromFile(new File(localMedia.get(i).getCompressPath()));
                            } else {
                                uris[i] = Uri.fromFile(new File(localMedia.get(i).getPath()));
                            }
                        }

                        filePathCallback.onReceiveValue(uris);
                        filePathCallback = null;
                    } else {
                        Uri[] uris;
                        //需要判断是否压缩
                        if (localMedia.get(0).isCompressed()) {
                            uris = new Uri[]{Uri.fromFile(new File(localMedia.get(0).getCompressPath()))};
                        } else {
                            uris = new Uri[]{Uri.fromFile(new File(localMedia.get(0).getPath()))};
                        }

                        filePathCallback.onReceiveValue(uris);
                        filePathCallback = null;
                    }
                }

            }
        } else {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }

        }
    }

}
