// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the 1.x line is not served by any registry.
// A plain spinner stands in for the water-drop drawing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaterDropHeader extends FrameLayout implements RefreshHeader {

    public WaterDropHeader(Context context) {
        super(context);
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
