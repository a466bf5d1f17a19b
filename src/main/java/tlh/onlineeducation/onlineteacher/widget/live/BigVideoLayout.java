/*
 * Arranges up to seven video tiles inside one RelativeLayout, choosing a preset grid for the
 * number of tiles shown. addChild reads the current child count, rebuilds the LayoutParams of
 * every tile already present, then attaches the newcomer in the last slot. refreshView is used
 * after a tile has been taken out: it lays out the remaining children again in index order, so
 * later tiles move forward into earlier slots. Every size is computed from getWidth() and
 * getHeight() at call time, so this view must already have been measured or the tiles come out
 * zero-sized.
 */
package tlh.onlineeducation.onlineteacher.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;

public class BigVideoLayout extends RelativeLayout {

    public BigVideoLayout(Context context) {
        this(context, null);
    }

    public BigVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The count is read before the child is attached, so a layout with n children calls the init
     * method for n, which places n+1 tiles. From seven children on, no case matches and the child
     * is neither positioned nor attached. The child must have no parent; NavigationLayout's click
     * handler removes it from the strip first.
     */
    public void addChild(SmallVideoLayout child) {
        switch (getChildCount()) {
            case 0:
                init0(child);
                break;
            case 1:
                init1(child);
                break;
            case 2:
                init2(child);
                break;
            case 3:
                init3(child);
                break;
            case 4:
                init4(child);
                break;
            case 5:
                init5(child);
                break;
            case 6:
                init6(child);
                break;
        }
    }

    /**
     * Called after one tile has been removed, so the count here is at most six. Zero children, or
     * more than six, match no case and leave the layout as it is.
     */
    public void refreshView() {
        try {
            switch (getChildCount()) {
                case 1:
                    refresh1();
                    break;
                case 2:
                    refresh2();
                    break;
                case 3:
                    refresh3();
                    break;
                case 4:
                    refresh4();
                    break;
                case 5:
                    refresh5();
                    break;
                case 6:
                    refresh6();
                    break;
            }
        } catch (Exception e) {
            // The exception is only logged. LayoutParams already assigned before the throw stay in
            // place, so the tiles can be left partly re-laid out.
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * With no children yet, the single tile fills the whole area.
     */
    private void init0(SmallVideoLayout child) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        child.setLayoutParams(layoutParams);
        addView(child);
        // setBig runs after the tile is attached and switches its name label to the large style.
        // It also keeps isBig true, which the strip's click handler checks to send the tile back.
        child.setBig(true);
    }

    private void init1(SmallVideoLayout child) {
        // Two tiles share the area as side-by-side halves at full height. For example, a width of
        // 1200 gives 600 px each, with the old tile on the left and the new one on the right.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 2, LayoutParams.MATCH_PARENT);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 2, LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(ALIGN_PARENT_RIGHT);
        child.setLayoutParams(layoutParams1);
        addView(child);
        child.setBig(true);
    }

    private void init2(SmallVideoLayout child) {
        // Three equal full-height columns. Integer division can drop pixels: a width of 1000 gives
        // 333 each, so 1 px of the width is left uncovered.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        // The middle tile is centred, not placed next to the left tile, so it stays in the middle
        // even when the third of the width is rounded down.
        layoutParams1.addRule(CENTER_HORIZONTAL);
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(ALIGN_PARENT_RIGHT);
        child.setLayoutParams(layoutParams2);
        addView(child);
        child.setBig(true);
    }

    private void init3(SmallVideoLayout child) {
        // Four tiles make a 2×2 grid of half width and half height. The existing tiles go
        // top-left, top-right and bottom-left, and the newcomer goes bottom-right.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.addRule(ALIGN_PARENT_RIGHT);
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams2.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(ALIGN_PARENT_LEFT);
        getChildAt(2).setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(ALIGN_PARENT_RIGHT);
        child.setLayoutParams(layoutParams3);
        addView(child);
        child.setBig(true);
    }

    private void init4(SmallVideoLayout child) {
        // Five tiles: the four existing ones take the corners as third-width, half-height cells,
        // ordered top-left, bottom-left, top-right, bottom-right. For example, 1200×600 gives
        // cells of 400×300.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams1.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(ALIGN_PARENT_LEFT);
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.addRule(ALIGN_PARENT_RIGHT);
        getChildAt(2).setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(ALIGN_PARENT_RIGHT);
        getChildAt(3).setLayoutParams(layoutParams3);

        // The fifth tile takes the whole centre column at full height, between the two corner
        // stacks.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        layoutParams4.addRule(CENTER_HORIZONTAL);
        child.setLayoutParams(layoutParams4);
        addView(child);
        child.setBig(true);
    }

    private void init5(SmallVideoLayout child) {
        // Six tiles form a 3×2 grid of third-width, half-height cells. The top row is indexes 0–2,
        // the bottom row is 3 and 4, and the newcomer goes bottom-right.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.addRule((RelativeLayout.CENTER_HORIZONTAL));
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        getChildAt(2).setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(3).setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams4.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams4.addRule((RelativeLayout.CENTER_HORIZONTAL));
        getChildAt(4).setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams5.addRule((RelativeLayout.ALIGN_PARENT_BOTTOM));
        layoutParams5.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        child.setLayoutParams(layoutParams5);
        addView(child);
        child.setBig(true);
    }

    private void init6(SmallVideoLayout child) {
        // Seven tiles: the top row is quarter, half, quarter, so a width of 1200 gives 300, 600
        // and 300. The bottom row is four quarter-width cells.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 4, getHeight() / 2);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.addRule((RelativeLayout.CENTER_HORIZONTAL));
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 4, getHeight() / 2);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        getChildAt(2).setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getWidth() / 4, getHeight() / 2);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(3).setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getWidth() / 4, getHeight() / 2);
        layoutParams4.addRule(ALIGN_PARENT_BOTTOM);
        // END_OF looks up the sibling by id, so children 3 and 4 need distinct ids. In the strip,
        // NavigationLayout.setViewPosition sets each tile's id to its left margin.
        layoutParams4.addRule((RelativeLayout.END_OF), getChildAt(3).getId());
        getChildAt(4).setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(getWidth() / 4, getHeight() / 2);
        layoutParams5.addRule(ALIGN_PARENT_BOTTOM);
        // Child 5 chains after child 4 the same way, giving x offsets of 0, 300 and 600 at a width
        // of 1200.
        layoutParams5.addRule((RelativeLayout.END_OF), getChildAt(4).getId());
        getChildAt(5).setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(getWidth() / 4, getHeight() / 2);
        layoutParams6.addRule((RelativeLayout.ALIGN_PARENT_BOTTOM));
        // The last bottom tile is pinned to the right edge instead of being chained. At a width of
        // 1200 it starts at 900, right after child 5.
        layoutParams6.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        child.setLayoutParams(layoutParams6);
        addView(child);
        child.setBig(true);
    }

    /**
     * One tile is left, and it grows back to fill the whole area.
     */
    private void refresh1() {
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);
    }

    /**
     * Same two-column split as init1, applied to the two tiles that remain.
     */
    private void refresh2() {
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 2, LayoutParams.MATCH_PARENT);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 2, LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(ALIGN_PARENT_RIGHT);
        getChildAt(1).setLayoutParams(layoutParams1);
    }

    /**
     * Same three-column layout as init2; any tile that was after the removed one moves one slot to
     * the left.
     */
    private void refresh3() {
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(CENTER_HORIZONTAL);
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(ALIGN_PARENT_RIGHT);
        getChildAt(2).setLayoutParams(layoutParams2);
    }

    /**
     * Rebuilds the 2×2 grid of init3 for the four remaining tiles, filled in index order.
     */
    private void refresh4() {
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.addRule(ALIGN_PARENT_LEFT);
        getChildAt(0).setLayoutParams(layoutParams0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.addRule(ALIGN_PARENT_RIGHT);
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams2.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(ALIGN_PARENT_LEFT);
        getChildAt(2).setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getWidth() / 2, getHeight() / 2);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(ALIGN_PARENT_RIGHT);
        getChildAt(3).setLayoutParams(layoutParams3);
    }

    /**
     * Rebuilds the arrangement init4 produces. Whatever child is now at index 4 gets the tall
     * centre column, even if it was a corner cell before the removal.
     */
    private void refresh5() {
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams1.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        getChildAt(2).setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams3.addRule((RelativeLayout.ALIGN_PARENT_BOTTOM));
        layoutParams3.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        getChildAt(3).setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getWidth() / 3, LayoutParams.MATCH_PARENT);
        layoutParams4.addRule((RelativeLayout.CENTER_HORIZONTAL));
        getChildAt(4).setLayoutParams(layoutParams4);
    }

    /**
     * Six remaining tiles use the even 3×2 grid of init5, not the quarter/half rows of init6.
     */
    private void refresh6() {
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams0.addRule(ALIGN_PARENT_TOP);
        layoutParams0.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(0).setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.addRule((RelativeLayout.CENTER_HORIZONTAL));
        getChildAt(1).setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams2.addRule(ALIGN_PARENT_TOP);
        layoutParams2.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        getChildAt(2).setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
        getChildAt(3).setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams4.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams4.addRule((RelativeLayout.CENTER_HORIZONTAL));
        getChildAt(4).setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
        layoutParams5.addRule((RelativeLayout.ALIGN_PARENT_BOTTOM));
        layoutParams5.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));
        getChildAt(5).setLayoutParams(layoutParams5);
    }
}
