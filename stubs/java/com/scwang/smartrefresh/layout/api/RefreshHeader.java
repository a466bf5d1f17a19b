// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the 1.x line is not served by any registry.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshHeader {

    @NonNull
    View getView();
}
