/*
 * Write-only holder: it has setters and no getters, so its values are read back only by code that
 * reads the fields directly, such as a reflection-based JSON serializer.
 */
package com.dornenex.ximenli.entity;

/** A user as uploaded with addMainUser (sent as JSON). */
public class UploadUserInfoEntity {
    private int age;
    private String email;
    private String headImage;
    private double heightCm;
    private String uid;
    private String userName;
    private int userType;
    private int sex;
    /**
     * timeStamp is a long with no unit given here. age and sex are ints, heightCm and
     * targetWeightKg are doubles, and none of them are range-checked.
     */
    private long timeStamp;
    private double targetWeightKg;

    public void setAge(int age) {
        this.age = age;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }
}
