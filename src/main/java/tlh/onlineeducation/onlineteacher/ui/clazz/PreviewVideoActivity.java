/*
 * Reads the extras, decodes the list of video keys and builds a ViewPager2 page for each one. It
 * then jumps to the tapped page and keeps playback on the visible page by pausing the player of
 * the page left and starting the one selected. Players are found through the adapter's map keyed
 * by page position. The activity walks that map again on destroy to release each one.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.PreviewVideoAdapter;
import tlh.onlineeducation.onlineteacher.widget.VideoPlayer;

/**
 * Pages through a submission's videos, one player per page. "list" is the submission's JSON
 * array of video keys and "position" the video tapped, which opens and plays first.
 */
public class PreviewVideoActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager2 pager;

    private PreviewVideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // A missing "position" reads as 0, the first video.
        final int start = bundle.getInt("position");
        // Gson returns null when the "list" extra is absent, which is handled below; malformed
        // JSON throws instead.
        List<String> list = new Gson().fromJson(bundle.getString("list"), new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new PreviewVideoAdapter(this, R.layout.adapter_preview_video, start);
        pager.setAdapter(adapter);
        adapter.setNewData(list);
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(start, false);
        // The adapter starts only the first page; a page swiped to starts here and the one left
        // is paused.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Page whose player is playing. It starts at the opened page, so the first swipe
            // pauses that page's player and a selection of the opened page itself does nothing.
            private int current = start;

            @Override
            public void onPageSelected(int position) {
                if (position == current) {
                    return;
                }
                // Either lookup may find no player for a page, hence both null checks.
                VideoPlayer previous = adapter.map.get(current);
                if (previous != null) {
                    previous.onVideoPause();
                }
                VideoPlayer player = adapter.map.get(position);
                if (player != null) {
                    player.startPlayLogic();
                }
                // Updated even when a player was missing, so the next swipe pauses the right page.
                current = position;
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // adapter stays null when init returned early for missing extras.
        if (adapter != null) {
            for (VideoPlayer player : adapter.map.values()) {
                // Released before super.onDestroy, for each player held in the map.
                player.release();
            }
        }
        super.onDestroy();
    }
}
