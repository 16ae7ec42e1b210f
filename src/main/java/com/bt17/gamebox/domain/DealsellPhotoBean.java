/*
 * Pairs an image path with an int flag that marks the photo as newly added (FLAG_NEW) or normal
 * (FLAG_NORMAL).
 */
package com.bt17.gamebox.domain;

public class DealsellPhotoBean {
    /**
     * 表示新加入的
     */
    public static final int FLAG_NEW=1;
    /**
     * 表示正常的
     */
    public static final int FLAG_NORMAL=2;

    /**
     * Meant to hold FLAG_NEW or FLAG_NORMAL; the constructor and setFlag accept any int without
     * checking it.
     */
    private int mFlag;

    private String mPath;

    public DealsellPhotoBean(int flag, String path) {
        this.mFlag = flag;
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int mFlag) {
        this.mFlag = mFlag;
    }

}
