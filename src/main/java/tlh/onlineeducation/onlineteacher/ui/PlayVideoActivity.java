package tlh.onlineeducation.onlineteacher.ui;

import android.os.Bundle;
import android.view.View;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.widget.VideoPlayer;

/**
 * Plays the video in the "videoUrl" extra with the cover in "coverUrl". Both are paths relative
 * to the media host. When the cover is the video itself, its first frame is requested as the
 * cover.
 */
public class PlayVideoActivity extends BaseActivity {

    private static final String HOST = Constants.MEDIA_URL;
    private static final String SNAPSHOT = "?x-oss-process=video/snapshot,t_0,ar_auto,m_fast";

    private VideoPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        player = findViewById(R.id.player);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(PlayVideoActivity.this, false, true);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The callers put the paths either as String or as Serializable; getString reads both.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || bundle.getString("videoUrl") == null) {
            return;
        }
        String videoUrl = bundle.getString("videoUrl");
        String coverUrl = bundle.getString("coverUrl");
        String url = HOST + videoUrl;
        if (coverUrl == null || coverUrl.equals(videoUrl)) {
            player.loadCoverImage(url + SNAPSHOT, 0);
        } else {
            player.loadCoverImage(HOST + coverUrl, 0);
        }
        player.setUpLazy(url, true, null, null, "");
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
