// Stand-in for AppUpdate (com.azhon.appupdate): the library is not served by any reachable registry.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
