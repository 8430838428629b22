package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The file DownloadService fetches (the new app version): where from, under which name, its
 * length and how much of it is already there.
 */
public class FileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String url;
    private String fileName;
    private int length;
    private int finished;

    public FileInfo(int id, String url, String fileName, int length, int finished) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
