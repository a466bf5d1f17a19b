// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): no version is served by the reachable registry, and the
// real player needs native ijkplayer libraries that cannot load on a JVM. Plays through the platform VideoView.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected VideoView mVideoView;
    protected FrameLayout mThumbImageViewLayout;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData;
    protected boolean mLooping;
    protected boolean mAutoFullWithSize;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mIsTouchWiget = true;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected int mSeekOnStart;
    protected boolean mStarted;
    protected boolean mWasPlaying;
    protected int mPausePosition;

    public StandardGSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * fullFlag is ignored here, whereas in the library it marks the player instance that is
     * created for fullscreen.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(mLooping);
            mThumbImageViewLayout.setVisibility(GONE);
        });
        mVideoView.setOnCompletionListener(mp -> {
            if (!mLooping) {
                mThumbImageViewLayout.setVisibility(VISIBLE);
                mStartButton.setImageResource(android.R.drawable.ic_media_play);
            }
        });

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> {
            if (!mStarted) {
                startPlayLogic();
            } else if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mStartButton.setImageResource(android.R.drawable.ic_media_play);
            } else {
                mVideoView.start();
                mThumbImageViewLayout.setVisibility(GONE);
                mStartButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        // The cache flag and cache path are only stored, and startPlayLogic streams straight from
        // mUrl; the library's player caches the video while it plays when cacheWithPlay is true.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        if (mMapHeadData == null) {
            mVideoView.setVideoURI(Uri.parse(mUrl));
        } else {
            mVideoView.setVideoURI(Uri.parse(mUrl), mMapHeadData);
        }
        if (mSeekOnStart > 0) {
            mVideoView.seekTo(mSeekOnStart);
        }
        mVideoView.start();
        mStarted = true;
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void onVideoPause() {
        if (!mStarted) {
            return;
        }
        mWasPlaying = mVideoView.isPlaying();
        mPausePosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onVideoResume() {
        if (!mStarted || !mWasPlaying) {
            return;
        }
        mWasPlaying = false;
        mVideoView.seekTo(mPausePosition);
        mVideoView.start();
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void release() {
        mVideoView.stopPlayback();
        mStarted = false;
        mWasPlaying = false;
        mThumbImageViewLayout.setVisibility(VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Fullscreen here is a second player in a full-screen Dialog that reopens mUrl and seeks
        // to the current position. actionBar and statusBar are ignored. The library's player
        // instead moves playback into a view added to the activity's window and hides those bars
        // as asked.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.setUpLazy(mUrl, mCache, mCachePath, mMapHeadData, mTitle);
        full.setLooping(mLooping);
        full.mSeekOnStart = mStarted ? mVideoView.getCurrentPosition() : 0;
        full.getFullscreenButton().setOnClickListener(v -> dialog.dismiss());
        full.getBackButton().setOnClickListener(v -> dialog.dismiss());
        mVideoView.pause();
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        dialog.setContentView(full);
        dialog.setOnDismissListener(d -> {
            boolean playing = full.mVideoView.isPlaying();
            int position = full.mVideoView.getCurrentPosition();
            full.mVideoView.stopPlayback();
            if (playing) {
                if (!mStarted) {
                    startPlayLogic();
                }
                mVideoView.seekTo(position);
                mVideoView.start();
                mThumbImageViewLayout.setVisibility(GONE);
                mStartButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
        dialog.show();
        full.startPlayLogic();
        return full;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Tag and position are only kept here, whereas the library's video manager uses them to tell
     * which list item's player is the one playing.
     */
    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /**
     * This setter and the next three only store their flags here. In the library they change
     * fullscreen orientation by video size, release on audio-focus loss, the fullscreen animation
     * and touch gestures.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
