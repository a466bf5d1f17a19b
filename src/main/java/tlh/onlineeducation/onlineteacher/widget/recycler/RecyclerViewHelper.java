/*
 * Holds one RecyclerView and its context and offers one-call setups. Each list or grid method
 * replaces the layout manager and then sets the adapter. Each spacing method adds another item
 * decoration, and RecyclerView sums the offsets of all decorations, so calling a spacing method
 * twice stacks both gaps.
 */
package tlh.onlineeducation.onlineteacher.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Attaches a layout manager, an adapter and item spacing to a RecyclerView. Spacing values are in
 * dp.
 */
public class RecyclerViewHelper {

    private Context context;
    private RecyclerView recyclerView;

    public RecyclerViewHelper(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setListViewForVertical(RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setListViewForHorizontal(RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * spanCount must match the one later passed to setSpaceGrid, which does not read it from the
     * layout manager.
     */
    public void setGridView(int spanCount, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A thin gap between rows.
     */
    public void setSpaceList() {
        // 1 dp above every item, the first included, so the list also starts 1 dp down.
        setSpaceList(0, 0, 1, 0);
    }

    /**
     * Every item gets these margins, so two neighbouring rows are top + bottom apart.
     */
    public void setSpaceList(int left, int right, int top, int bottom) {
        // Converted to pixels once, with the density at call time; the decoration reuses these
        // values.
        final int l = SizeUtils.dp2px(left);
        final int r = SizeUtils.dp2px(right);
        final int t = SizeUtils.dp2px(top);
        final int b = SizeUtils.dp2px(bottom);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // No position check: the first item gets the top margin and the last the bottom
                // margin, so the list is padded at both ends.
                outRect.set(l, t, r, b);
            }
        });
    }

    /**
     * Equal gaps between the columns and rows of a grid. With includeEdge the outer border gets the
     * same gap; without it the items touch the edges.
     */
    public void setSpaceGrid(final int spanCount, int spacing, final boolean includeEdge) {
        final int space = SizeUtils.dp2px(spacing);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // A view being removed can report NO_POSITION; it keeps the zeroed offsets
                // RecyclerView passes in.
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Column is position modulo spanCount, which holds while every item takes one
                // cell.
                int column = position % spanCount;
                if (includeEdge) {
                    // Example with spanCount 3 and space 10 px. Columns get left/right offsets of
                    // 10/3, 7/6 and 4/10. Each inner gap is 3+7 or 6+4 = 10, and both outer edges
                    // are 10. The rounded term appears on both sides of a gap, so gaps stay exact.
                    outRect.left = space - column * space / spanCount;
                    outRect.right = (column + 1) * space / spanCount;
                    // Only the first row gets a top gap, while every row gets a bottom one. Rows
                    // are therefore space apart, with space above the first row and below the
                    // last.
                    if (position < spanCount) {
                        outRect.top = space;
                    }
                    outRect.bottom = space;
                } else {
                    // Example with spanCount 3 and space 10 px. Columns get left/right offsets of
                    // 0/7, 3/4 and 6/0. Inner gaps are 7+3 and 4+6 = 10, and the outer edges stay
                    // 0.
                    outRect.left = column * space / spanCount;
                    outRect.right = space - (column + 1) * space / spanCount;
                    // Rows after the first get a top gap, so rows are space apart and nothing sits
                    // above the first or below the last.
                    if (position >= spanCount) {
                        outRect.top = space;
                    }
                }
            }
        });
    }
}
