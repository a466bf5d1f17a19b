// Stand-in for AndroidFilePicker (me.rosuh.filepicker): the library is not served by any reachable registry.
package me.rosuh.filepicker.filetype;

public interface FileType {
    String getFileType();

    int getFileIconResId();

    boolean verify(String fileName);
}
