package com.dornenex.ximenli.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One body-composition measurement of a user (weights in kg, rates in %, timeStamp in ms). Stored
 * in table BODY_FAT by {@link com.dornenex.ximenli.db.BodyFatDao}.
 */
@Entity
public class BodyFat {

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private int sex;
    private int age;
    private double height;
    private double weightKg;
    private double bmi;
    private double fat;
    private double watercontent;
    private double muscleKg;
    private long timeStamp;
    private int bodyAge;
    private int bodyType;
    private int bodyScore;
    private double boneKg;
    private int flag;  // 0 = not uploaded yet, 1 = uploaded
    private int impedance;
    private double obsLevel;
    private double protein;
    private String infoId;
    private int metabolize;
    private double visceralfat;
    private double nofatWeightKg;
    private double subFat;
    private double standardWeightKg;
    private String scaleType;

    @Generated
    public BodyFat(Long id, String uid, int sex, int age, double height, double weightKg, double bmi, double fat, double watercontent, double muscleKg, long timeStamp, int bodyAge, int bodyType, int bodyScore, double boneKg, int flag, int impedance, double obsLevel, double protein, String infoId, int metabolize, double visceralfat, double nofatWeightKg, double subFat, double standardWeightKg, String scaleType) {
        this.id = id;
        this.uid = uid;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weightKg = weightKg;
        this.bmi = bmi;
        this.fat = fat;
        this.watercontent = watercontent;
        this.muscleKg = muscleKg;
        this.timeStamp = timeStamp;
        this.bodyAge = bodyAge;
        this.bodyType = bodyType;
        this.bodyScore = bodyScore;
        this.boneKg = boneKg;
        this.flag = flag;
        this.impedance = impedance;
        this.obsLevel = obsLevel;
        this.protein = protein;
        this.infoId = infoId;
        this.metabolize = metabolize;
        this.visceralfat = visceralfat;
        this.nofatWeightKg = nofatWeightKg;
        this.subFat = subFat;
        this.standardWeightKg = standardWeightKg;
        this.scaleType = scaleType;
    }

    @Generated
    public BodyFat() {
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

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeight() {
        return this.height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeightKg() {
        return this.weightKg;
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    public double getBmi() {
        return this.bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getFat() {
        return this.fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getWatercontent() {
        return this.watercontent;
    }

    public void setWatercontent(double watercontent) {
        this.watercontent = watercontent;
    }

    public double getMuscleKg() {
        return this.muscleKg;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getBodyAge() {
        return this.bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyType() {
        return this.bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getBodyScore() {
        return this.bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public double getBoneKg() {
        return this.boneKg;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getImpedance() {
        return this.impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public double getObsLevel() {
        return this.obsLevel;
    }

    public void setObsLevel(double obsLevel) {
        this.obsLevel = obsLevel;
    }

    public double getProtein() {
        return this.protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getMetabolize() {
        return this.metabolize;
    }

    public void setMetabolize(int metabolize) {
        this.metabolize = metabolize;
    }

    public double getVisceralfat() {
        return this.visceralfat;
    }

    public void setVisceralfat(double visceralfat) {
        this.visceralfat = visceralfat;
    }

    public double getNofatWeightKg() {
        return this.nofatWeightKg;
    }

    public void setNofatWeightKg(double nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public double getSubFat() {
        return this.subFat;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }

    public double getStandardWeightKg() {
        return this.standardWeightKg;
    }

    public void setStandardWeightKg(double standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public String getScaleType() {
        return this.scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }
}
