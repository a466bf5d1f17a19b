// Stand-in for AndroidFilePicker (me.rosuh.filepicker): the library is not served by any reachable registry.
package me.rosuh.filepicker.bean;

import me.rosuh.filepicker.filetype.FileType;

public class FileItemBeanImpl {
    private final String filePath;
    private final boolean checked;
    private final FileType fileType;

    public FileItemBeanImpl(String filePath, boolean checked, FileType fileType) {
        this.filePath = filePath;
        this.checked = checked;
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public FileType getFileType() {
        return fileType;
    }
}
