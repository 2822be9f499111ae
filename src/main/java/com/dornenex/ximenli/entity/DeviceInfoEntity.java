/*
 * Holds the six strings of one bound scale, with one getter and setter each and no logic, so any
 * field not set stays null. It has the same six fields as DeviceInfo but lacks that class's local
 * database id and upload flag. DeviceEntity.ObjBean inherits all of them unchanged.
 */
package com.dornenex.ximenli.entity;

/** A bound scale as sent to and listed by the server. */
public class DeviceInfoEntity {
    private String uid;
    private String email;
    private String name;
    private String createTime;
    private String scaleType;
    private String address;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
