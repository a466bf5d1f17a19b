/*
 * Drives one homework form. initView builds the date picker and two media grids. pick opens the
 * gallery for the free places, uploadFile sends each chosen file, and addPath stores the path the
 * server returns. submit checks the text and deadline, then posts JSON. Both grids share one rule:
 * an empty string at index 0 is the upload slot, and getPaths filters it out wherever a count or
 * payload is built. A successful post fires two refresh events and closes the screen, so nothing
 * is kept locally after submit.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.ImgAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.VideoAdapter;
import tlh.onlineeducation.onlineteacher.utils.GeneralUtils;
import tlh.onlineeducation.onlineteacher.utils.GlideEngine;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 布置作业 for one lesson ("id") of one class ("clazzId"). Every picked image or video is uploaded
 * at once and its returned path is kept in the adapter; the homework itself is sent with the
 * comma-joined paths.
 */
public class DecorateHomeworkActivity extends BaseActivity {

    /**
     * Limits on uploaded paths per grid. They size the gallery selection and decide when the
     * upload slot disappears.
     */
    private static final int MAX_IMAGE = 10;
    private static final int MAX_VIDEO = 5;

    private EditText content;
    private TextView endTime;
    private ImgAdapter imgAdapter;
    private VideoAdapter videoAdapter;
    private TimePickerView endTimePickerView;
    /**
     * id and clazzId stay 0 if the extras are missing. submit still sends them.
     */
    private int id;
    private int clazzId;
    /**
     * "yyyy-MM-dd HH:mm:ss", empty until a day is picked.
     */
    private String deadline = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decorate_homework;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("布置作业");
        content = findViewById(R.id.content);
        endTime = findViewById(R.id.end_time);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.select_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built in initTimePickerView, which initView calls before any click
                // can arrive.
                endTimePickerView.show();
            }
        });
        // A 500 ms debounce stops a double tap from posting the same homework twice.
        findViewById(R.id.submit).setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
            @Override
            public void onDebouncingClick(View v) {
                submit();
            }
        });
        // The picker must exist before the end-time button is usable. The adapters must be set
        // before any upload can call addPath.
        initTimePickerView();
        initAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for an absent key, so a missing extra is not an error here.
            id = bundle.getInt("id");
            clazzId = bundle.getInt("clazzId");
        }
    }

    /**
     * The picker chooses a day; the homework is due at the end of that day, so today is allowed
     * and earlier days are refused.
     */
    private void initTimePickerView() {
        endTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Any time the picker carries is replaced by 23:59:59 of the chosen day. Today
                // therefore passes until midnight, and any earlier day fails the check below.
                String str = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")) + " 23:59:59";
                if (TimeUtils.string2Millis(str) < System.currentTimeMillis()) {
                    ToastUtils.showShort("截止时间不能早于当前时间");
                    return;
                }
                deadline = str;
                endTime.setText(str);
                // The picker closes only on a valid day. After the refusal toast it stays open for
                // another choice, and deadline keeps its old value.
                endTimePickerView.dismiss();
            }
        }).build();
    }

    /**
     * Both lists start with the empty upload slot, which ImgAdapter and VideoAdapter draw as the
     * upload button.
     */
    private void initAdapter() {
        // Both grids use the same item layout. ImgAdapter and VideoAdapter differ only in how they
        // draw an item.
        imgAdapter = new ImgAdapter(this, R.layout.adapter_decorate_img);
        initList(R.id.img_recycler, imgAdapter, PictureMimeType.ofImage(), MAX_IMAGE);
        videoAdapter = new VideoAdapter(this, R.layout.adapter_decorate_img);
        initList(R.id.video_recycler, videoAdapter, PictureMimeType.ofVideo(), MAX_VIDEO);
    }

    private void initList(int recyclerId, final BaseQuickAdapter<String, BaseViewHolder> adapter, final int mimeType, final int max) {
        RecyclerViewHelper helper = new RecyclerViewHelper(this, findViewById(recyclerId));
        // Four columns with 10 spacing between cells.
        helper.setGridView(4, adapter);
        helper.setSpaceGrid(4, 10, false);
        List<String> items = new ArrayList<>();
        // Seeds the single empty upload slot. An empty list would leave no button to tap.
        items.add("");
        adapter.setNewData(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only a tap on the slot opens the gallery. When the list is full the slot has
                // been removed, so position 0 holds a path and the tap does nothing.
                if (position == 0 && TextUtils.isEmpty(adapter.getData().get(0))) {
                    pick(mimeType, adapter, max);
                }
            }
        });
    }

    /**
     * Lets the user pick as many files as there are free places in the list.
     */
    private void pick(int mimeType, final BaseQuickAdapter<String, BaseViewHolder> adapter, final int max) {
        PictureSelector.create(this)
                .openGallery(mimeType)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(max - getPaths(adapter).size())
                .compress(true)
                .compressQuality(80)
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null result is treated like a cancelled pick.
                        if (result == null) {
                            return;
                        }
                        for (LocalMedia media : result) {
                            // Same path preference as the sign-in photo: the Android Q copy, else
                            // the compressed file, else the original.
                            String path;
                            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                path = media.getAndroidQToPath();
                            } else if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getPath();
                            }
                            // Each file is uploaded separately and at once. Paths are appended in
                            // the order the uploads finish, which may not match the order the
                            // files were picked.
                            uploadFile(new File(path), adapter, max);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void uploadFile(File file, final BaseQuickAdapter<String, BaseViewHolder> adapter, final int max) {
        // Each upload goes through LoadingCallback with this Activity, so each one shows the
        // shared overlay while it runs.
        OkGo.<BaseResponse<String>>post(Constants.UPLOAD_HOMEWORK_FILE)
                .tag(this)
                .params("file", file)
                .execute(new LoadingCallback<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        // An empty or missing path drops that file without a message, and the list
                        // is unchanged.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getData())) {
                            addPath(adapter, response.body().getData(), max);
                        }
                    }
                });
    }

    /**
     * Appends an uploaded path. The upload slot at the head is removed once the list is full, and
     * the adapters put it back when an item is deleted.
     */
    private void addPath(BaseQuickAdapter<String, BaseViewHolder> adapter, String path, int max) {
        // count excludes the upload slot, so it is the number of real paths.
        int count = getPaths(adapter).size();
        // Catches uploads that finish after the list is already full, for example from a second
        // pick made while the first batch was still uploading. Extra paths are discarded.
        if (count >= max) {
            return;
        }
        // addData appends at the end, so the slot stays at index 0.
        adapter.addData(path);
        // Removes the slot when this path fills the list. For example, with max 5 and 4 videos
        // present, count is 4 and 4 + 1 equals 5, so the slot goes.
        if (count + 1 == max && TextUtils.isEmpty(adapter.getData().get(0))) {
            // The item is removed from the backing list directly and then announced with
            // notifyItemRemoved, so the grid animates the change rather than redrawing.
            adapter.getData().remove(0);
            adapter.notifyItemRemoved(0);
        }
    }

    /**
     * The uploaded paths, without the upload slot.
     */
    private List<String> getPaths(BaseQuickAdapter<String, BaseViewHolder> adapter) {
        List<String> paths = new ArrayList<>();
        // Every non-empty entry is a path, whatever its position, so the result is the same
        // whether or not the slot is present.
        for (String item : adapter.getData()) {
            if (!TextUtils.isEmpty(item)) {
                paths.add(item);
            }
        }
        return paths;
    }

    private void submit() {
        // Whitespace-only content counts as empty.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入作业内容");
            return;
        }
        // deadline is set only by the picker, so this fails until a valid day has been chosen.
        if (TextUtils.isEmpty(deadline)) {
            ToastUtils.showShort("请选择截止时间");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("clazzId", clazzId);
            jsonObject.put("content", text);
            jsonObject.put("endTime", deadline);
            // Media is optional. With no uploads, getPaths returns an empty list before joining.
            jsonObject.put("imageUrl", GeneralUtils.listToString(getPaths(imgAdapter), ','));
            jsonObject.put("videoUrl", GeneralUtils.listToString(getPaths(videoAdapter), ','));
            // onSuccess runs only for code 200, because LoadingCallback turns any other code into
            // an error toast and the screen stays open.
            OkGo.<BaseResponse<SuccessBean>>post(Constants.DECORATE_HOMEWORK)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            ToastUtils.showShort("作业布置成功");
                            // The lesson lists drop their 布置作业 button and the homework list
                            // shows the new homework.
                            MessageEvent courseEvent = new MessageEvent();
                            // Two events are posted, one per keyword, because each receiver
                            // matches a single keyword.
                            courseEvent.setKey("refresh");
                            courseEvent.setKeyword("courseList");
                            EventBus.getDefault().post(courseEvent);
                            MessageEvent homeworkEvent = new MessageEvent();
                            homeworkEvent.setKey("refresh");
                            homeworkEvent.setKeyword("homework");
                            EventBus.getDefault().post(homeworkEvent);
                            // Closes only after both events are posted, so the lists refresh as
                            // this screen goes away.
                            finish();
                        }
                    });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and no toast is shown.
            e.printStackTrace();
        }
    }
}
