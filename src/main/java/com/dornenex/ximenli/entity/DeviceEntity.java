package com.dornenex.ximenli.entity;

import java.util.List;

/** Reply listing the scales bound under an e-mail. */
public class DeviceEntity {
    private int code;
    private String msg;
    private List<ObjBean> obj;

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

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /** One bound scale. */
    public static class ObjBean extends DeviceInfoEntity {
    }
}
