/*
 * Popup around one-sentence speech recognition with a 60-second limit. The recognizer comes in
 * ready-made; onShow starts its recorder, the wave animation and a countdown, and each countdown
 * tick fills the donut progress with elapsed time and labels the seconds left. The views are
 * looked up in onCreate and stay null until then, so the timer checks progress before touching it.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.wave.WaveLineView;

/**
 * The recorder runs while the popup is shown. Close, stop, the timer end and a failed start all
 * lead to dismiss, and onDismiss stops recognition, animation and timer.
 */
public class TranslationPop extends CenterPopupView {

    private ImageView close;//关闭
    private DonutProgress progress;//进度
    private WaveLineView wave;//波浪
    private TextView stop;//结束录音
    /**
     * Recording limit in milliseconds, also used as the progress maximum and as the timer's base
     * length.
     */
    private int max = 60 * 1000;

    private Context context;
    /**
     * Supplied by the caller; this popup only starts and stops its recorder.
     */
    private QCloudOneSentenceRecognizer recognizer;

    public TranslationPop(Context context, QCloudOneSentenceRecognizer recognizer) {
        super(context);
        this.context = context;
        this.recognizer = recognizer;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_record;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        close = findViewById(R.id.close);
        progress = findViewById(R.id.progress);
        wave = findViewById(R.id.wave);
        stop = findViewById(R.id.stop);

        progress.setMax(max);
        // Label shown before the first tick replaces it.
        progress.setText("60″");
        wave.setLineColor(Color.parseColor("#FF8C1F"));

        close.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                dismiss();
            }
        });

        stop.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
        // All three starts share one try. If recognizeWithRecorder throws, the wave and timer
        // never start and the popup closes.
        try {
            if (recognizer != null) {
               recognizer.recognizeWithRecorder();
            }

            if (wave != null) {
                wave.startAnim();
            }
            if (timer != null) {
                timer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        try {
            // As in onShow, one try covers all three stops, so an exception from the recognizer
            // skips stopping the wave and the timer.
            if (recognizer != null) {
                recognizer.stopRecognizeWithRecorder();
            }
            if (wave != null) {
                wave.stopAnim();
            }
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs for max + 300 ms with 1 s ticks; the margin makes the first label read 60″ (60300 /
     * 1000), where 59998 ms left would read 59″.
     */
    private CountDownTimer timer = new CountDownTimer(max + 300, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (progress != null) {
                // Progress is elapsed time: with 30300 ms left it becomes 60000 − 30300 = 29700.
                progress.setProgress(max - millisUntilFinished);
                progress.setText(millisUntilFinished / 1000 + "″");
            }
        }

        @Override
        public void onFinish() {
            // Fills the ring and dismisses, which stops the recorder through onDismiss; nothing
            // happens if onCreate never set progress.
            if (progress != null) {
                progress.setProgress(max);
                dismiss();
            }
        }
    };

}
