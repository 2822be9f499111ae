/*
 * Carries one body-composition measurement as text, ready to be sent as JSON. UpData2Service fills
 * one instance for each local BodyFat row that has not been uploaded yet, turning each value into
 * a string. It then collects the instances in a list and serializes the list with Gson as the
 * request body. Every field is a String, so nothing here checks, converts or rounds the numbers.
 */
package com.dornenex.ximenli.entity;

/**
 * Plain mutable bean with no validation. Setters accept any string, including null, and Gson's
 * default settings leave null fields out of the serialized output.
 */
public class UploadBodyFatEntity {
    /**
     * Like most measurement fields, this is filled by appending "" to the BodyFat getter, so a
     * numeric 30 arrives here as "30".
     */
    private String age;

    private String bmi;

    private String bodyAge;

    private String bodyScore;

    private String bodyType;

    private String boneKg;

    private String fat;

    private String height;

    private String impedance;

    /**
     * Copied from the row's infoId without the string conversion the other fields get. It stays
     * null when the row has none, and Gson's default settings then drop it from the output.
     */
    private String infoId;

    private String metabolize;

    private String muscleKg;

    private String nofatWeightKg;

    private String obsLevel;

    private String protein;

    private String sex;

    private String standardWeightKg;

    private String subFat;

    /**
     * Holds the decimal text of the stored timestamp, so a stored long of 42 becomes "42".
     */
    private String timeStamp;

    /**
     * Set directly from each row's own uid. One upload list can therefore carry records of
     * different uids, and each record names its owner.
     */
    private String uid;

    /**
     * Not taken from the measurement row. The uploader writes the current user type from
     * SettingManager into every record of a batch.
     */
    private String userType;

    private String visceralfat;

    private String watercontent;

    private String weightKg;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getMuscleKg() {
        return muscleKg;
    }

    public void setMuscleKg(String muscleKg) {
        this.muscleKg = muscleKg;
    }

    public String getVisceralfat() {
        return visceralfat;
    }

    public void setVisceralfat(String visceralfat) {
        this.visceralfat = visceralfat;
    }

    public String getMetabolize() {
        return metabolize;
    }

    public void setMetabolize(String metabolize) {
        this.metabolize = metabolize;
    }

    public String getWatercontent() {
        return watercontent;
    }

    public void setWatercontent(String watercontent) {
        this.watercontent = watercontent;
    }

    public String getBoneKg() {
        return boneKg;
    }

    public void setBoneKg(String boneKg) {
        this.boneKg = boneKg;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getNofatWeightKg() {
        return nofatWeightKg;
    }

    public void setNofatWeightKg(String nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public String getObsLevel() {
        return obsLevel;
    }

    public void setObsLevel(String obsLevel) {
        this.obsLevel = obsLevel;
    }

    public String getSubFat() {
        return subFat;
    }

    public void setSubFat(String subFat) {
        this.subFat = subFat;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(String bodyScore) {
        this.bodyScore = bodyScore;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getStandardWeightKg() {
        return standardWeightKg;
    }

    public void setStandardWeightKg(String standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public String getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(String weightKg) {
        this.weightKg = weightKg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getImpedance() {
        return impedance;
    }

    public void setImpedance(String impedance) {
        this.impedance = impedance;
    }

    @Override
    public String toString() {
        // Builds a string for debugging. infoId is the only value printed without quotes, and null
        // fields appear as the word null instead of being skipped.
        return "UploadBodyFatEntity{" +
                "infoId=" + infoId +
                ", uid='" + uid + '\'' +
                ", sex='" + sex + '\'' +
                ", height='" + height + '\'' +
                ", age='" + age + '\'' +
                ", userType='" + userType + '\'' +
                ", fat='" + fat + '\'' +
                ", muscleKg='" + muscleKg + '\'' +
                ", visceralfat='" + visceralfat + '\'' +
                ", metabolize='" + metabolize + '\'' +
                ", watercontent='" + watercontent + '\'' +
                ", boneKg='" + boneKg + '\'' +
                ", bmi='" + bmi + '\'' +
                ", protein='" + protein + '\'' +
                ", nofatWeightKg='" + nofatWeightKg + '\'' +
                ", obsLevel='" + obsLevel + '\'' +
                ", subFat='" + subFat + '\'' +
                ", bodyAge='" + bodyAge + '\'' +
                ", bodyScore='" + bodyScore + '\'' +
                ", bodyType='" + bodyType + '\'' +
                ", standardWeightKg='" + standardWeightKg + '\'' +
                ", weightKg='" + weightKg + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", impedance='" + impedance + '\'' +
                '}';
    }
}
