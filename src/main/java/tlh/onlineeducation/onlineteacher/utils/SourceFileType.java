/*
 * Lets the file picker accept office documents, images and text files by their extension, with one
 * icon shown for all of them.
 */
package tlh.onlineeducation.onlineteacher.utils;

import me.rosuh.filepicker.filetype.FileType;

import tlh.onlineeducation.onlineteacher.R;

public class SourceFileType implements FileType {
    @Override
    public boolean verify(String filePath) {
        // Paths with no dot are rejected before substring runs.
        if (!filePath.contains("."))
            return false;
        // The extension is the text after the last dot, matched case-sensitively: "report.docx"
        // passes, "REPORT.DOCX" fails, and "dir.v2/file" yields "v2/file" and fails.
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
        if ("doc".equals(extension)) {
            return true;
        }
        if ("pptx".equals(extension)) {
            return true;
        }
        if ("xls".equals(extension)) {
            return true;
        }
        if ("xlsx".equals(extension)) {
            return true;
        }
        if ("ppt".equals(extension)) {
            return true;
        }
        if ("docx".equals(extension)) {
            return true;
        }
        if ("jpeg".equals(extension)) {
            return true;
        }
        if ("jpg".equals(extension)) {
            return true;
        }
        if ("png".equals(extension)) {
            return true;
        }
        if ("txt".equals(extension)) {
            return true;
        }
        return false;
    }

    @Override
    public int getFileIconResId() {
        return R.drawable.ic_pdf_file_picker;
    }

    @Override
    public String getFileType() {
        return "File";
    }
}
