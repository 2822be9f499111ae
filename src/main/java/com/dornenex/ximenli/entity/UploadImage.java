package com.dornenex.ximenli.entity;

/** Reply of the image upload; obj is the image's URL on the server. */
public class UploadImage extends ComMsgCode {
    private String obj;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
