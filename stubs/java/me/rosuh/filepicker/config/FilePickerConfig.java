// Stand-in for AndroidFilePicker (me.rosuh.filepicker): the library is not served by any reachable registry.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import me.rosuh.filepicker.FilePickerActivity;

public class FilePickerConfig {
    private final Activity activity;

    FilePickerConfig(Activity activity) {
        this.activity = activity;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }
}
