package com.dornenex.ximenli.entity;

import java.util.List;

/** Reply listing the scales bound under an e-mail. */
public class DeviceEntity extends ComMsgCode {
    private List<ObjBean> obj;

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
