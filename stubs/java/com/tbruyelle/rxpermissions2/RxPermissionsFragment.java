// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the library is not served by any reachable registry.
// Headless fragment that asks the platform for permissions and hands back the results.
package com.tbruyelle.rxpermissions2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    interface ResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private ResultCallback callback;

    void request(String[] permissions, ResultCallback callback) {
        this.callback = callback;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        ResultCallback c = callback;
        callback = null;
        c.onResult(permissions, grantResults);
    }
}
