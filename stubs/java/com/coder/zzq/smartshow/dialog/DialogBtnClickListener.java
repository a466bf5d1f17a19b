// Stand-in for SmartShow 2.x (com.coder.zzq.smartshow): not served by any registry.
package com.coder.zzq.smartshow.dialog;

public interface DialogBtnClickListener {

    void onBtnClick(SmartDialog smartDialog, int which, Object tag);
}
