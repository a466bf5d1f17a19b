/*
 * Builds a horizontal strip of video tiles inside a FrameLayout, where each tile is placed by its
 * left margin instead of by a linear layout. initView creates Max tiles, marks the teacher slots
 * and keeps them in list, which all lookups walk in index order. Tapping a tile moves it between
 * the strip and the BigVideoLayout registered through setBigVideoLayout, and restoreSmall puts it
 * back at its saved offset. Callers use getFirstFreeView and getUserView to assign users to tiles
 * and setAllMic to update every student's mic icon.
 */
package tlh.onlineeducation.onlineteacher.widget.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationLayout extends FrameLayout {
    /**
     * Read on each pass of initView's loop, so changing it later does not add or remove existing
     * tiles.
     */
    public static int Max = 10;
    private Context context;
    /**
     * The initializer uses the screen width, and initView overwrites it. For example, with a
     * density of 3, 94 dp is 282 px and 667 dp is 2001 px, so a 2000 px side gives 282*2000/2001 =
     * 281 px.
     */
    public int itemWidth = SizeUtils.dp2px(94) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
    private BigVideoLayout bigVideoLayout;
    private List<SmallVideoLayout> list = new ArrayList<SmallVideoLayout>();

    public NavigationLayout(Context context) {
        this(context, null);
    }

    public NavigationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * The longer screen side is used so the tile width comes out the same in either orientation.
     * When noAssistant is true, only tile 0 is reserved for the teacher; otherwise tiles 0 and 1
     * are.
     */
    public void initView(boolean noAssistant){
        if (ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth()) {
            itemWidth = SizeUtils.dp2px(94) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(667);
        } else {
            itemWidth = SizeUtils.dp2px(94) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
        }

        for (int i = 0; i < Max; i++) {
            // Each tile gets its own params object, because setViewPosition writes a per-tile
            // margin into it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
            final SmallVideoLayout smallVideoLayout = new SmallVideoLayout(context);
            smallVideoLayout.setBig(false);
            smallVideoLayout.setUserId(null);
            smallVideoLayout.setEnabled(false);
            if (noAssistant) {
                if (i==0){
                    smallVideoLayout.setTeacher(true);
                }
            } else {
                smallVideoLayout.setTeacher(i == 0 || i==1);
            }
            // setViewPosition reads list.size() as the tile's index, so it must run before
            // list.add below.
            setViewPosition(smallVideoLayout, layoutParams);
            smallVideoLayout.setLayoutParams(layoutParams);
            addView(smallVideoLayout);

            list.add(smallVideoLayout);

            // Debounced so a double tap does not move the tile twice. A tile with no parent is
            // ignored.
            smallVideoLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    ViewGroup parent = (ViewGroup) smallVideoLayout.getParent();
                    if (parent != null) {
                        parent.removeView(smallVideoLayout);
                        // Big tiles go back to their strip offset and the big area re-lays out the
                        // remaining tiles. Strip tiles are handed to BigVideoLayout.addChild.
                        if (smallVideoLayout.isBig()) {
                            restoreSmall(smallVideoLayout);
                            addView(smallVideoLayout);
                            if (bigVideoLayout != null)
                                bigVideoLayout.refreshView();
                        } else {
                            // If no BigVideoLayout has been set, the tile has already been removed
                            // from the strip and is not attached anywhere.
                            if (bigVideoLayout != null)
                                bigVideoLayout.addChild(smallVideoLayout);
                        }
                    }
                }
            });
        }
    }

    // The left margin is also stored as the view id so restoreSmall can put the view back in place.
    public void setViewPosition(SmallVideoLayout child, LayoutParams layoutParams) {
        if (layoutParams != null) {
            // With an itemWidth of 281, the third tile (list.size() == 2) gets a margin and id of
            // 562.
            layoutParams.setMargins(itemWidth * list.size(), 0, 0, 0);
            child.setId(itemWidth * list.size());
        }
    }

    public void restoreSmall(SmallVideoLayout child) {
        // The params are rebuilt from scratch because the tile still carries the RelativeLayout
        // params given by BigVideoLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(child.getId(), 0, 0, 0);
        child.setLayoutParams(layoutParams);
        child.setBig(false);
    }

    /**
     * Returns the lowest-index tile that has no user and is not a teacher slot, or null once every
     * such tile is taken.
     */
    public SmallVideoLayout getFirstFreeView() {
        for (int i = 0; i < list.size(); i++) {
            SmallVideoLayout smallVideoLayout = list.get(i);
            if (TextUtils.isEmpty(smallVideoLayout.getUserId())&&!smallVideoLayout.isTeacher()) {
                return smallVideoLayout;
            }
        }
        return null;
    }

    public SmallVideoLayout getUserView(String userid) {
        // An empty or null id never matches, so unassigned tiles are not returned.
        if (TextUtils.isEmpty(userid)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            SmallVideoLayout smallVideoLayout = list.get(i);
            if (smallVideoLayout != null && !TextUtils.isEmpty(smallVideoLayout.getUserId()) && TextUtils.equals(smallVideoLayout.getUserId(), userid)) {
                return smallVideoLayout;
            }
        }
        return null;
    }


    /**
     * Throws IndexOutOfBoundsException outside 0..list.size()-1, including any call made before
     * initView.
     */
    public SmallVideoLayout getViewByPosition(int position) {
        return list.get(position);
    }

    /**
     * Teacher tiles keep their own mic icon; only the other tiles are updated.
     */
    public void setAllMic(boolean hasVoice) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isTeacher()) {
                list.get(i).setIsHaveVoice(hasVoice);
            }
        }
    }

    public BigVideoLayout getBigVideoLayout() {
        return bigVideoLayout;
    }

    public void setBigVideoLayout(BigVideoLayout bigVideoLayout) {
        this.bigVideoLayout = bigVideoLayout;
    }
}
