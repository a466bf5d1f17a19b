/*
 * Runs the sign-in sheet for one class session; each SignStudentBean row shows number, name, type,
 * sign status, and either a camera button or a leave label. Tapping the camera opens the picture
 * selector, and the photo and student id go into signParams, which is posted to the sign-in
 * endpoint. The cancel icon posts the class and student ids as JSON to the cancel endpoint. Both
 * requests write the result back into the row's bean and refresh the whole list. The context must
 * be an Activity, since it is cast for the camera and the loading callbacks.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.uikit.utils.GlideEngine;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.ClassCourseBean;
import tlh.onlineeducation.onlineteacher.bean.SignStudentBean;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class SignStudentAdapter extends BaseQuickAdapter<SignStudentBean, BaseViewHolder> {

    private Context context;
    /**
     * Shared multipart form for every sign-in upload. clId is set once in the constructor, while
     * stuId and file are overwritten on each tap, so the form reflects the most recent tap.
     */
    private HttpParams signParams = new HttpParams();
    /**
     * Class session from the caller; its id keys both requests, and course spec 5 forces the type
     * label.
     */
    private ClassCourseBean.RecordsBean bean;
    /**
     * JSON body for cancelling; it holds clId from construction and the stuId of the last cancel
     * tap.
     */
    private Map<String, Object> map = new HashMap<>();

    public SignStudentAdapter(Context cxt, ClassCourseBean.RecordsBean bean, int id) {
        super(id);
        this.context = cxt;
        this.bean = bean;
        signParams.put("clId", bean.getId());
        map.put("clId", bean.getId());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SignStudentBean item) {

        TextView position = helper.getView(R.id.position);
        TextView name = helper.getView(R.id.student_name);
        TextView studentType = helper.getView(R.id.student_type);
        TextView signState = helper.getView(R.id.sign_state);
        RoundedImageView sign = helper.getView(R.id.sign);
        TextView forbidSign = helper.getView(R.id.forbid_sign);
        ImageView cancelSign = helper.getView(R.id.cancel_sign);

        if (helper.getAdapterPosition() < 9) {
            position.setText("0" + (helper.getAdapterPosition() + 1));
        } else {
            position.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }
        name.setText(item.getName());
        // With course spec 5 every student is labelled "试听" whatever their stuType; otherwise only
        // types 1 to 3 set text.
        if (bean.getCourseSpec() == 5) {
            studentType.setText("试听");
        } else {
            switch (item.getStuType()) {
                case 1:
                    studentType.setText("正式");
                    break;
                case 2:
                    studentType.setText("补课");
                    break;
                case 3:
                    studentType.setText("试听");
                    break;
            }
        }

        // A signed-in row loads the stored photo and shows the cancel icon; otherwise the camera
        // image serves as the sign-in button.
        if (item.getIsSignIn() == 1) {
            signState.setText("正常");
            cancelSign.setVisibility(View.VISIBLE);
            Glide.with(context).load(Constants.MEDIA_URL + item.getPhoto()).into(sign);
        } else {
            signState.setText("- -");
            cancelSign.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.camera).into(sign);
        }
        // Leave swaps the camera for the forbidden label and, coming after the sign-in block,
        // shows "已请假" in place of "- -".
        if (item.getIsLeave() == 1) {
            signState.setText("已请假");
            forbidSign.setVisibility(View.VISIBLE);
            sign.setVisibility(View.GONE);
        } else {
            forbidSign.setVisibility(View.GONE);
            sign.setVisibility(View.VISIBLE);
        }
        sign.setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
            @Override
            public void onDebouncingClick(View v) {
                // A leave row only gets a toast, and no camera opens.
                if (item.getIsLeave() == 1) {
                    ToastUtils.showShort("该同学请假了");
                    return;
                }
                // stuId is written into the shared form before the camera opens, so the upload
                // carries the student whose button was tapped last.
                signParams.put("stuId", item.getId());
                PictureSelector.create(((Activity) context))
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .compressQuality(80)
                        .isAndroidQTransform(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result != null && result.size() > 0) {
                                    // The previous file is removed first, so the form holds only
                                    // the photo just taken instead of adding it to an earlier one.
                                    signParams.remove("file");
                                    // The path is chosen in order: the Android Q copy if the
                                    // selector produced one, else the compressed file when
                                    // compression ran, else the original path.
                                    if (TextUtils.isEmpty(result.get(0).getAndroidQToPath())) {
                                        if (result.get(0).isCompressed()) {
                                            signParams.put("file", new File(result.get(0).getCompressPath()));
                                        } else {
                                            signParams.put("file", new File(result.get(0).getPath()));
                                        }
                                    } else {
                                        signParams.put("file", new File(result.get(0).getAndroidQToPath()));
                                    }
                                    // The position is read when the result arrives, and signIn
                                    // updates that row in getData().
                                    signIn(helper.getAdapterPosition());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        cancelSign.setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
            @Override
            public void onDebouncingClick(View v) {
                map.put("stuId", item.getId());
                // stuId is set in the shared map right before the request, so the JSON names this
                // row's student.
                cancelSignIn(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Posts signParams. On a non-null body, the returned data becomes the row's photo path and
     * isSignIn becomes 1. A full refresh then rebinds the row to show the photo and the cancel
     * icon.
     */
    private void signIn(final int position) {
        OkGo.<BaseResponse<String>>post(Constants.SIGN_IN)
                .tag(context)
                .params(signParams)
                .execute(new LoadingCallback<BaseResponse<String>>(((Activity) context)) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        if (response.body() != null) {
                            ToastUtils.showShort("已签到");
                            getData().get(position).setPhoto(response.body().getData());
                            getData().get(position).setIsSignIn(1);
                            notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Posts the JSON map. On a non-null body, the row's photo is cleared and isSignIn is reset to
     * 0, so the rebind shows the camera again and hides the cancel icon.
     */
    private void cancelSignIn(final int position) {
        OkGo.<BaseResponse<SuccessBean>>post(Constants.CANCEL_SIGN_IN)
                .tag(context)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(((Activity) context)) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        if (response.body() != null) {
                            ToastUtils.showShort("已取消签到");
                            getData().get(position).setPhoto("");
                            getData().get(position).setIsSignIn(0);
                            notifyDataSetChanged();
                        }
                    }
                });

    }


}
