// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the 1.x line is not served by any registry.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progress;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        addView(progress);
        TextView title = new TextView(context);
        // The label is fixed here, whereas the library's ClassicsFooter changes its text as the
        // footer moves through its pull, release, loading and finished states.
        title.setText("正在加载...");
        title.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(title);
        setDrawableSize(20);
    }

    public ClassicsFooter setDrawableSize(float dp) {
        int size = (int) (dp * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(new LayoutParams(size, size));
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
