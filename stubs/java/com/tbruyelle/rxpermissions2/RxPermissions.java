// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the library is not served by any reachable registry.
// Checks the platform permission state and asks for the missing ones through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Only requestEachCombined is offered here, whereas the library's RxPermissions also has request,
 * requestEach, ensure, isGranted and isRevoked.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private FragmentActivity activity;
    private Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return request(permissions).map(Permission::combine);
    }

    private Observable<List<Permission>> request(final String... permissions) {
        return Observable.create(emitter -> {
            final FragmentActivity act = fragment != null ? fragment.requireActivity() : activity;
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(act, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(results(act, permissions, new String[0], new int[0]));
                emitter.onComplete();
                return;
            }
            FragmentManager fm = fragment != null ? fragment.getChildFragmentManager() : act.getSupportFragmentManager();
            RxPermissionsFragment headless = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
            if (headless == null) {
                headless = new RxPermissionsFragment();
                fm.beginTransaction().add(headless, TAG).commitNow();
            }
            headless.request(missing.toArray(new String[0]), (asked, grantResults) -> {
                emitter.onNext(results(act, permissions, asked, grantResults));
                emitter.onComplete();
            });
        });
    }

    private static List<Permission> results(FragmentActivity act, String[] permissions, String[] asked, int[] grantResults) {
        List<String> askedList = Arrays.asList(asked);
        List<Permission> list = new ArrayList<>();
        for (String p : permissions) {
            int i = askedList.indexOf(p);
            boolean granted = i >= 0 && i < grantResults.length
                    ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(act, p) == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(act, p);
            list.add(new Permission(p, granted, rationale));
        }
        return list;
    }
}
