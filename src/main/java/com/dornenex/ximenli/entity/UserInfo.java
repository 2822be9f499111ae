package com.dornenex.ximenli.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A local user profile: the main account (userType 1) or a managed member (userType 0). Stored in
 * table USER_INFO by {@link com.dornenex.ximenli.db.UserInfoDao}.
 */
@Entity
public class UserInfo {

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String email;
    private String userName;
    private int sex;
    private double heightCm;
    private double targetWeightKg;
    private int age;
    private String createTime;
    private long birthdayTimeStampMs;
    private String userHeadImage;
    private int userType;
    private int flag;  // 0 = not synced with the server, 1 = synced

    @Generated
    public UserInfo(Long id, String uid, String email, String userName, int sex, double heightCm, double targetWeightKg, int age, String createTime, long birthdayTimeStampMs, String userHeadImage, int userType, int flag) {
        this.id = id;
        this.uid = uid;
        this.email = email;
        this.userName = userName;
        this.sex = sex;
        this.heightCm = heightCm;
        this.targetWeightKg = targetWeightKg;
        this.age = age;
        this.createTime = createTime;
        this.birthdayTimeStampMs = birthdayTimeStampMs;
        this.userHeadImage = userHeadImage;
        this.userType = userType;
        this.flag = flag;
    }

    @Generated
    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeightCm() {
        return this.heightCm;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public double getTargetWeightKg() {
        return this.targetWeightKg;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getBirthdayTimeStampMs() {
        return this.birthdayTimeStampMs;
    }

    public void setBirthdayTimeStampMs(long birthdayTimeStampMs) {
        this.birthdayTimeStampMs = birthdayTimeStampMs;
    }

    public String getUserHeadImage() {
        return this.userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", sex=" + sex +
                ", heightCm=" + heightCm +
                ", targetWeightKg=" + targetWeightKg +
                ", age=" + age +
                ", createTime='" + createTime + '\'' +
                ", birthdayTimeStampMs=" + birthdayTimeStampMs +
                ", userHeadImage='" + userHeadImage + '\'' +
                ", userType=" + userType +
                ", flag=" + flag +
                '}';
    }
}
