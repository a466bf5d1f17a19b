/*
 * Shows each homework voice reply as a row with a duration label and plays the clip on tap. Items
 * are relative paths placed after Constants.MEDIA_URL. On each bind, convert starts a background
 * duration probe and sets a debounced click that goes through playAudio. playAudio drives the
 * singleton AudioPlayer and a frame animation on the row's icon, and getDuration with
 * stringForTime turns a clip into an hh:mm:ss label. A tap while anything is playing only stops
 * playback, even on another row.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.Formatter;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.ui.clazz.EvaluationHomeworkActivity;

/**
 * Describe:批改作业里面的多条语音回复
 */
public class HomeworkAudioAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private EvaluationHomeworkActivity activity;

    public HomeworkAudioAdapter(EvaluationHomeworkActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout item_view = helper.getView(R.id.item_view);
        ImageView voiceImg = helper.getView(R.id.voice_img);
        TextView voiceTime = helper.getView(R.id.voice_length);

        // The full address is built once so the duration probe and the player use the same URL.
        String url = Constants.MEDIA_URL + item;
        // The duration is read by preparing the remote file on utilcode's IO pool every time the
        // row binds. The row shows it only if it still holds the same clip by then.
        voiceTime.setTag(url);
        ThreadUtils.getIoPool().execute(() -> {
            String duration = getDuration(url);
            // Posting to the view moves the text update back to the main thread, because the probe
            // runs on a pool thread.
            voiceTime.post(() -> {
                if (url.equals(voiceTime.getTag())) {
                    voiceTime.setText(duration);
                }
            });
        });

        // Uses utilcode's default debounce interval, so rapid repeated taps do not start and stop
        // playback in quick succession.
        item_view.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                playAudio(url, voiceImg);
            }
        });
    }

    /**
     * 播放语音文件，正在播放时则停止播放
     *
     * @param path     语音地址
     * @param voiceImg 播放动画所在的图片
     */
    private void playAudio(String path, ImageView voiceImg) {
        // Any clip playing in the shared player is stopped and nothing new starts; the user taps
        // again to play.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            return;
        }

        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort("语音文件还未下载完成");
            return;
        }

        // The icon is switched to the play_voice_message drawable and cast to AnimationDrawable,
        // so that resource must be an animation list.
        voiceImg.setImageResource(R.drawable.play_voice_message);
        final AnimationDrawable animationDrawable = (AnimationDrawable) voiceImg.getDrawable();
        animationDrawable.start();

        AudioPlayer.getInstance().startPlay(path, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                // The icon is reset to the static frame whatever value success has. Posting to the
                // view keeps the change on the main thread, whatever thread the callback runs on.
                voiceImg.post(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.stop();
                        voiceImg.setImageResource(R.drawable.voice_msg_playing_3);
                    }
                });
            }
        });
    }

    /**
     * 通过语音文件获取语音时长，不足一秒按一秒计
     *
     * @param voicePath 语音地址
     */
    public String getDuration(String voicePath) {
        // An empty path gives the zero label without touching MediaPlayer.
        if (TextUtils.isEmpty(voicePath)) {
            return "00:00:00";
        }
        int duration = 0;
        MediaPlayer mediaPlayer = null;
        try {
            // prepare() works synchronously and may fetch the remote file, which is why convert
            // calls this method only from the IO pool.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(voicePath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            // Short clips round up: a 400 ms clip becomes 1000 ms and shows "00:00:01".
            if (duration < 1000) {
                duration = 1000;
            }
        } catch (Exception e) {
            // If any step fails, the label shows the duration reached so far, "00:00:00" if the
            // failure came before the duration was read.
            TUIKitLog.w(TAG, "getDuration failed", e);
        } finally {
            // The player is released on both paths, so each probe frees its native resources.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        return stringForTime(duration);
    }

    /**
     * Truncates to whole seconds: 3723500 ms gives 3723 s, that is 1 h, 2 min and 3 s, shown as
     * "01:02:03". Hours do not wrap, and a new Formatter is built on each call.
     */
    public static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return new Formatter().format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }
}
