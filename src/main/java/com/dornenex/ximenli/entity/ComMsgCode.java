package com.dornenex.ximenli.entity;

/** Server reply; code 200 means success. The replies with an obj extend it. */
public class ComMsgCode {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
