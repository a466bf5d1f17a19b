// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the 1.x line is not served by any registry.
// A FrameLayout around the content: a pull-down drag at the top refreshes, a pull-up drag at the end (or a scroll
// to the end when auto load-more is on) loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lays out its children as a FrameLayout does, stacked in the same area, while SmartRefreshLayout
 * extends ViewGroup and places the header above and the footer below the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;

    private final View headerView;
    private final View footerView;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;
    private float downY;
    private int dragging;
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener autoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this).getView() : new WaterDropHeader(context);
        footerView = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this).getView() : new ClassicsFooter(context);
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 3) {
            throw new RuntimeException("Most only support three sub view");
        }
        addHeaderAndFooter();
    }

    private void addHeaderAndFooter() {
        if (headerView.getParent() == null) {
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addHeaderAndFooter();
        watchedList = findList(this);
        if (watchedList != null) {
            watchedList.addOnScrollListener(autoLoadListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watchedList != null) {
            watchedList.removeOnScrollListener(autoLoadListener);
            watchedList = null;
        }
        super.onDetachedFromWindow();
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // As the library does, a scrolling view answers for itself: the rows inside a list are not asked.
        if (view instanceof ViewGroup && !(view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                child.setTranslationY(offset);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return super.dispatchTouchEvent(ev) || enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !refreshing && !loading) {
                    if (dy > touchSlop && enableRefresh && !contentCanScroll(-1)) {
                        dragging = 1;
                    } else if (dy < -touchSlop && enableLoadMore && !contentCanScroll(1)
                            && (enableLoadMoreWhenContentNotFull || contentCanScroll(-1))) {
                        dragging = -1;
                    }
                    if (dragging != 0) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging == 1) {
                    headerView.setVisibility(VISIBLE);
                    moveContent(Math.max(0, dy) / 2);
                    return true;
                } else if (dragging == -1) {
                    footerView.setVisibility(VISIBLE);
                    moveContent(Math.min(0, dy) / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    int direction = dragging;
                    dragging = 0;
                    if (up && direction == 1 && dy >= headerHeight) {
                        startRefresh();
                    } else if (up && direction == -1 && -dy >= footerHeight) {
                        startLoadMore();
                    } else {
                        headerView.setVisibility(refreshing ? VISIBLE : GONE);
                        footerView.setVisibility(loading ? VISIBLE : GONE);
                        moveContent(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Jumps to the open position and calls onRefresh inside this call, while SmartRefreshLayout
     * animates the header open and calls the listener when that animation ends.
     */
    private void startRefresh() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        footerView.setVisibility(GONE);
        moveContent(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Jumps to the open position and calls onLoadMore at once, while SmartRefreshLayout animates
     * the footer open before it calls the listener.
     */
    private void startLoadMore() {
        if (refreshing || loading || !enableLoadMore) {
            return;
        }
        loading = true;
        footerView.setVisibility(VISIBLE);
        headerView.setVisibility(GONE);
        moveContent(-footerHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Starts the refresh at once, while SmartRefreshLayout's autoRefresh first animates the header
     * down.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * Closes the header at once with no animation, while SmartRefreshLayout delays briefly and
     * then animates the header back.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            headerView.setVisibility(GONE);
            moveContent(0);
        }
        return this;
    }

    /**
     * Hides the footer at once with no animation, while SmartRefreshLayout animates it back after
     * a short delay.
     */
    @Override
    public RefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            footerView.setVisibility(GONE);
            moveContent(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }
}
