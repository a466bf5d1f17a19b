// Stand-in for AndroidFilePicker (me.rosuh.filepicker): the library is not served by any reachable registry.
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FilePickerManager {
    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private List<String> data = new ArrayList<>();

    private FilePickerManager() {
    }

    public FilePickerConfig from(Activity activity) {
        return new FilePickerConfig(activity);
    }

    public void saveData(List<String> paths) {
        data = new ArrayList<>(paths);
    }

    public List<String> obtainData() {
        return data;
    }
}
