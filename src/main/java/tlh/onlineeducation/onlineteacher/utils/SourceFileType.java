package tlh.onlineeducation.onlineteacher.utils;

import me.rosuh.filepicker.filetype.FileType;

import tlh.onlineeducation.onlineteacher.R;

public class SourceFileType implements FileType {
    @Override
    public boolean verify(String filePath) {
        if (!filePath.contains("."))
            return false;
        String expansionName = filePath.substring(filePath.lastIndexOf(".") + 1);
        if ("doc".equals(expansionName)) {
            return true;
        }
        if ("pptx".equals(expansionName)) {
            return true;
        }
        if ("xls".equals(expansionName)) {
            return true;
        }
        if ("xlsx".equals(expansionName)) {
            return true;
        }
        if ("ppt".equals(expansionName)) {
            return true;
        }
        if ("docx".equals(expansionName)) {
            return true;
        }
        if ("jpeg".equals(expansionName)) {
            return true;
        }
        if ("jpg".equals(expansionName)) {
            return true;
        }
        if ("png".equals(expansionName)) {
            return true;
        }
        if ("txt".equals(expansionName)) {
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
