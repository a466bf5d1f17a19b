// Stand-in for AndroidFilePicker (me.rosuh.filepicker): the library is not served by any reachable registry.
// Transparent activity: opens the platform document picker, copies the picked document into the
// cache dir under its display name and hands the path to FilePickerManager before returning.
package me.rosuh.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import com.blankj.utilcode.util.FileIOUtils;

import me.rosuh.filepicker.config.FilePickerManager;

public class FilePickerActivity extends Activity {
    private static final int REQUEST_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The real library lists local storage in its own file browser and returns the chosen
            // files' real paths, while this stub opens the system document picker and returns the
            // path of a copy in the cache dir.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, REQUEST_DOCUMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DOCUMENT) {
            return;
        }
        FilePickerManager.INSTANCE.saveData(new ArrayList<>());
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                File file = copyToCache(data.getData());
                FilePickerManager.INSTANCE.saveData(Collections.singletonList(file.getAbsolutePath()));
                setResult(RESULT_OK, new Intent());
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File copyToCache(Uri uri) throws IOException {
        File file = new File(getCacheDir(), new File(displayName(uri)).getName());
        if (!FileIOUtils.writeFileFromIS(file, getContentResolver().openInputStream(uri))) {
            throw new IOException("cannot copy " + uri);
        }
        return file;
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : "picked_file";
    }
}
