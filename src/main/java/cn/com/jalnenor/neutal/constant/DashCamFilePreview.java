/*
 * Serializable pair of a file name and path with plain getters and setters; both fields are null
 * until set.
 */
package cn.com.jalnenor.neutal.constant;

import java.io.Serializable;

public class DashCamFilePreview implements Serializable {
    private String FileName;
    private String FilePath;

    public DashCamFilePreview() {
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
