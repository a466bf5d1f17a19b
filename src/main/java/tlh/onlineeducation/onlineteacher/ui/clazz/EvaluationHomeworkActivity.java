/*
 * Shows one student's submitted homework and lets a teacher grade it with a level and a written
 * evaluation. Launch extras carry the submission bean plus a mode. The mode either locks the
 * grading controls or hides them, or leaves them editable. The bean's image, video and audio
 * fields are JSON arrays of relative paths; each is parsed and its section is hidden when empty.
 * The picker alone writes the level field, and commit checks it before posting the grade and
 * broadcasting a refresh event. The views and adapters that initView creates are used later by
 * init and the click handlers.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CommitHomeworkBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.HomeworkAudioAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.HomeworkImgAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.HomeworkVideoAdapter;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class EvaluationHomeworkActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.homework_text)
    TextView homeworkText;
    @BindView(R.id.img_recycler)
    RecyclerView imgRecycler;
    @BindView(R.id.video_recycler)
    RecyclerView videoRecycler;
    @BindView(R.id.audio_recycler)
    RecyclerView audioRecycler;
    @BindView(R.id.homework_level)
    TextView homeworkLevel;
    @BindView(R.id.select_homework_level)
    LinearLayout selectHomeworkLevel;
    @BindView(R.id.teacher_module)
    LinearLayout teacherModule;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.evaluation_content)
    EditText evaluationContent;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.picture)
    TextView picture;
    @BindView(R.id.video)
    TextView video;
    @BindView(R.id.audio)
    TextView audio;
    @BindView(R.id.commit)
    TextView commit;
    /**
     * Sentinel -1 means no grade has been picked in this screen; the picker sets it to 1..4.
     */
    private int level = -1;
    private OptionsPickerView pvOptions;
    private HomeworkImgAdapter imgAdapter;
    private List<String> imgList;
    private HomeworkVideoAdapter videoAdapter;
    private List<String> videoList;
    private HomeworkAudioAdapter audioAdapter;
    private List<String> audioList;
    /**
     * Submission being graded; its id is sent on commit and its raw video JSON is handed to the
     * video preview.
     */
    private CommitHomeworkBean.RecordsBean bean;
    /**
     * Full media URLs matching imgList index for index, so a tapped grid position opens the same
     * image in the previewer.
     */
    private List<String> showImgList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        title.setText("批改作业");
        // The adapters must exist before init calls setNewData on them, and initListener needs
        // them too, so these calls come before it.
        initPicker();
        initImgAdapter();
        initVideoAdapter();
        initAudioAdapter();
        initListener();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // May be null if the extra is missing; the whole display block below is then skipped.
            bean = (CommitHomeworkBean.RecordsBean) bundle.getSerializable("bean");
            int type = bundle.getInt("type");
            String from = bundle.getString("from");
            // In view mode with type 2 the grading area is hidden; any other type keeps it visible
            // but read-only.
            if ("查看".equals(from)) {
                if (type == 2) {
                    teacherModule.setVisibility(View.GONE);
                } else {
                    commit.setVisibility(View.GONE);
                    down.setVisibility(View.GONE);
                    evaluationContent.setEnabled(false);
                    selectHomeworkLevel.setEnabled(false);
                }
            } else {
                commit.setVisibility(View.VISIBLE);
                down.setVisibility(View.VISIBLE);
                evaluationContent.setEnabled(true);
                selectHomeworkLevel.setEnabled(true);
            }
            if (bean != null) {
                Gson gson = new Gson();
                if (bean.getStuInfo() != null) {
                    Glide.with(activity)
                            .load(Constants.MEDIA_URL + bean.getStuInfo().getHeadPortrait())
                            .error(R.mipmap.default_logo)
                            .into(head);
                    name.setText(bean.getStuInfo().getRealname());
                    mobile.setText(bean.getStuInfo().getNumber());
                }
                date.setText("提交时间: " + bean.getCommitTime());
                if (TextUtils.isEmpty(bean.getText())) {
                    text.setVisibility(View.GONE);
                    homeworkText.setVisibility(View.GONE);
                } else {
                    homeworkText.setText(bean.getText());
                }
                // Gson returns null for a null JSON string, so both null and an empty array fall
                // into the hidden branch.
                imgList = gson.fromJson(bean.getImage(), new TypeToken<List<String>>() {
                }.getType());
                if (imgList == null || imgList.size() == 0) {
                    picture.setVisibility(View.GONE);
                    imgRecycler.setVisibility(View.GONE);
                } else {
                    picture.setVisibility(View.VISIBLE);
                    imgRecycler.setVisibility(View.VISIBLE);
                    // The grid adapter gets the relative paths, while the previewer needs absolute
                    // URLs, built next with the same prefix used for the avatar.
                    imgAdapter.setNewData(imgList);
                    // Always true here because the else branch already excludes null and empty
                    // lists.
                    if (imgList != null && imgList.size() > 0) {
                        showImgList = new ArrayList<>();
                        for (int i = 0; i < imgList.size(); i++) {
                            showImgList.add(Constants.MEDIA_URL + imgList.get(i));
                        }
                    }
                }
                videoList = gson.fromJson(bean.getVideo(), new TypeToken<List<String>>() {
                }.getType());
                if (videoList == null || videoList.size() == 0) {
                    video.setVisibility(View.GONE);
                    videoRecycler.setVisibility(View.GONE);
                } else {
                    video.setVisibility(View.VISIBLE);
                    videoRecycler.setVisibility(View.VISIBLE);
                    videoAdapter.setNewData(videoList);
                }
                audioList = gson.fromJson(bean.getAudio(), new TypeToken<List<String>>() {
                }.getType());
                if (audioList == null || audioList.size() == 0) {
                    audio.setVisibility(View.GONE);
                    audioRecycler.setVisibility(View.GONE);
                } else {
                    audio.setVisibility(View.VISIBLE);
                    audioRecycler.setVisibility(View.VISIBLE);
                    audioAdapter.setNewData(audioList);
                }
                // This grade only drives the label; the field stays -1 until the picker sets it,
                // so commit still needs a pick even when a stored grade is shown. Values outside
                // 1..4 leave the label unchanged.
                switch (bean.getLevel()) {
                    case 1:
                        homeworkLevel.setText("不及格");
                        break;
                    case 2:
                        homeworkLevel.setText("及格");
                        break;
                    case 3:
                        homeworkLevel.setText("良");
                        break;
                    case 4:
                        homeworkLevel.setText("优");
                        break;
                }
                // Prefills any stored evaluation; in editable mode the teacher can change it
                // before committing.
                evaluationContent.setText(bean.getEvaluate());
            }
        }
    }

    @OnClick({R.id.back, R.id.select_homework_level, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                // The grade is checked first, so an empty form reports the missing grade before
                // the missing text.
                if (level == -1) {
                    ToastUtils.showShort("请选择作业等级");
                } else if (TextUtils.isEmpty(evaluationContent.getText().toString())) {
                    ToastUtils.showShort("请输入评价内容");
                } else {
                    correctHomework();
                }
                break;
            case R.id.select_homework_level:
                // The picker is built in initView; the null check only guards a click arriving
                // before that.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    private void initImgAdapter() {
        // Item taps are wired in initListener, which needs this adapter to exist.
        imgAdapter = new HomeworkImgAdapter(this, R.layout.adapter_homework_img);
        imgAdapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, imgRecycler);
        helper.setGridView(5, imgAdapter);
        helper.setSpaceGrid(5, 10, true);
    }

    private void initVideoAdapter() {
        // Reuses the image item layout for video entries.
        videoAdapter = new HomeworkVideoAdapter(this, R.layout.adapter_homework_img);
        videoAdapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, videoRecycler);
        helper.setGridView(5, videoAdapter);
        helper.setSpaceGrid(5, 10, true);
    }

    private void initAudioAdapter() {
        audioAdapter = new HomeworkAudioAdapter(this, R.layout.adapter_audio);
        audioAdapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, audioRecycler);
        helper.setListViewForVertical(audioAdapter);
        helper.setSpaceList(0, 0, 10, 10);
    }

    private void initListener() {
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreview.getInstance()
                        .setContext(activity)
                        .setIndex(position)
                        .setImageList(showImgList)
                        .start();
            }
        });
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the unparsed JSON string from the bean, not videoList, so the preview
                // screen does its own parsing.
                bundle.putSerializable("list", bean.getVideo());
                bundle.putInt("position", position);
                startActivity(PreviewVideoActivity.class, bundle);
            }
        });
    }

    private void correctHomework() {
        Map<String, Object> map = new HashMap<>();
        // The JSON body has three keys: id, level (1..4) and evaluate.
        map.put("id", bean.getId());
        map.put("level", level);
        map.put("evaluate", evaluationContent.getText().toString());
        OkGo.<SuccessBean>post(Constants.CORRECT_HOMEWORK)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<SuccessBean>(this) {
                    @Override
                    public void onSuccess(Response<SuccessBean> response) {
                        MessageEvent event = new MessageEvent();
                        event.setKey("refresh");
                        event.setKeyword("homework");
                        EventBus.getDefault().post(event);
                        finish();
                    }
                });
    }


    private void initPicker() {
        // Display order is best to worst; index 0 is the top grade.
        final List<String> list = new ArrayList<>();
        list.add("优");
        list.add("良");
        list.add("及格");
        list.add("不及格");
        pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: choosing index 1 shows the second label and sets level to 3, matching
                // case 3 in init's label switch.
                homeworkLevel.setText(list.get(options1));
                // Picker lists the best grade first; level runs from 1 (fail) to 4 (excellent)
                switch (options1) {
                    case 0:
                        level = 4;
                        break;
                    case 1:
                        level = 3;
                        break;
                    case 2:
                        level = 2;
                        break;
                    case 3:
                        level = 1;
                        break;
                }
            }
        }).build();
        // Single-column picker, so the second and third option lists are null.
        pvOptions.setPicker(list, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback on the shared AudioPlayer singleton so a clip started from the audio list
        // does not keep playing after the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped again at teardown in case playback was started after the last pause.
        AudioPlayer.getInstance().stopPlay();
    }
}
