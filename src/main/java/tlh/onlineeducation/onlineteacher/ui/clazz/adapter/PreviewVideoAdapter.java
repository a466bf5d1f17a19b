/*
 * Turns each media path into a lazily prepared video player row, with a cover taken from the same
 * video URL. Every bound player is stored in the public map under its adapter position, so outside
 * code can reach it. Only the row matching the position given to the constructor starts playing by
 * itself.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.widget.VideoPlayer;

public class PreviewVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Adapter position of the video that auto-plays once its row is bound.
     */
    private int position;
    public Map<Integer, VideoPlayer> map;

    public PreviewVideoAdapter(Context cxt, int id, int position) {
        super(id);
        this.context = cxt;
        this.position = position;
        map = new HashMap<>();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

        final VideoPlayer player = helper.getView(R.id.player);
        String url = Constants.MEDIA_URL + item;
        // The query string asks the media host for a snapshot of the video rather than the video
        // itself, and that snapshot is used as the cover.
        String coverUrl = url + "?x-oss-process=video/snapshot,t_0,ar_auto,m_fast";
        player.loadCoverImage(coverUrl, 0);
        player.setUpLazy(url, true, null, null, "这是title");
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, false, true);
            }
        });
        player.setPlayTag(TAG);
        player.setPlayPosition(helper.getAdapterPosition());
        //循环
        player.setLooping(true);
        player.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        player.setReleaseWhenLossAudio(false);
        //全屏动画
        player.setShowFullAnimation(true);
        player.setIsTouchWiget(false);
        // A rebound position replaces its earlier entry, so the map holds the latest player for
        // each position.
        map.put(helper.getAdapterPosition(), player);
        if (position == player.getPlayPosition()) {
            player.startPlayLogic();
        }
    }

}
