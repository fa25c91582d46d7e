/*
 * Serializable holder for one status file: its name, path, date, type, size and destination path.
 * Because it implements Serializable, it can be written with Java serialization, for example as an
 * Intent extra.
 */
package com.quanotra.inbit.fav;

import java.io.Serializable;

/**
 * One file of the statuses folder. Renaming a file writes mFileName and mFilePath directly.
 */
public class WAStatus_gallery implements Serializable {
    /**
     * Public, unlike the other fields, so callers can change the name and path without going
     * through the setters.
     */
    public String mFileName;
    public String mFilePath;
    private String mDate;
    private String mStatusType;
    private String mFileSize;
    private String mDestPath;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setStatusType(String statusType) {
        mStatusType = statusType;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        mFileSize = fileSize;
    }

    public String getDestPath() {
        return mDestPath;
    }

    public void setDestPath(String destPath) {
        mDestPath = destPath;
    }
}
