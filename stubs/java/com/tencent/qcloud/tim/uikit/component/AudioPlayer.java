// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

public class AudioPlayer {
    public interface Callback {
        void onCompletion(Boolean success);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer player;
    private Callback callback;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void startPlay(String filePath, Callback callback) {
        stopPlay();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        this.callback = callback;
        mp.setOnPreparedListener(MediaPlayer::start);
        mp.setOnCompletionListener(p -> finish(p, true));
        mp.setOnErrorListener((p, what, extra) -> {
            finish(p, false);
            return true;
        });
        try {
            mp.setDataSource(filePath);
            mp.prepareAsync();
        } catch (Exception e) {
            finish(mp, false);
        }
    }

    public void stopPlay() {
        if (player != null) {
            finish(player, false);
        }
    }

    private void finish(MediaPlayer mp, boolean success) {
        if (mp != player) {
            return;
        }
        player = null;
        mp.release();
        Callback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onCompletion(success);
        }
    }
}
