package com.dornenex.ximenli.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A scale bound to the account, identified by its Bluetooth address. Stored in table DEVICE_INFO
 * by {@link com.dornenex.ximenli.db.DeviceInfoDao}.
 */
@Entity
public class DeviceInfo {

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String address;
    private String uid;
    private int flag;  // 0 = not uploaded yet, 1 = uploaded
    private String scaleType;
    private String createTime;
    private String email;

    @Generated
    public DeviceInfo(Long id, String name, String address, String uid, int flag, String scaleType, String createTime, String email) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.uid = uid;
        this.flag = flag;
        this.scaleType = scaleType;
        this.createTime = createTime;
        this.email = email;
    }

    @Generated
    public DeviceInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getScaleType() {
        return this.scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", uid='" + uid + '\'' +
                ", flag=" + flag +
                ", scaleType='" + scaleType + '\'' +
                ", createTime='" + createTime + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
