// Stand-in for Android-PickerView (com.bigkoo.pickerview): the library is not served by any reachable registry.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
