/*
 * Plain mutable holder with a getter and setter per field and no logic or checks; every field not
 * set reads as 0 or 0.0. Unlike BodyItem it does not implement Parcelable, so it cannot be put
 * into an Intent or Bundle as a Parcelable.
 */
package com.dornenex.ximenli.entity;

/**
 * One cell of the share grid. badyFatId (spelled as the callers spell it) says which metric the
 * cell shows; the other fields hold that measurement and the user data its level needs.
 */
public class ShareBodyFatBean {

    /**
     * Selects the metric the cell shows. This class defines no mapping from number to metric and
     * accepts any int.
     */
    private int badyFatId;
    private double weightKg;
    /**
     * age and sex are the user data a level check needs. sex is an int whose coding this class
     * does not define.
     */
    private int age;
    private int sex;
    /**
     * height carries no unit in its name, unlike weightKg and boneKg, so check the callers before
     * mixing it with heightCm values from UserInfo.
     */
    private double height;
    private double bmi;
    private double fat;
    private double muscleKg;
    private double watercontent;
    private double visceralfat;
    private double boneKg;
    /**
     * metabolize, bodyAge and bodyScore are ints, so any fractional value is cut off by the
     * caller's conversion before the setter is called.
     */
    private int metabolize;
    private double protein;
    /**
     * obsLevel, subFat and nofatWeightKg are further measurements stored as doubles, with no range
     * enforced.
     */
    private double obsLevel;
    private double subFat;
    private double nofatWeightKg;
    private int bodyAge;
    private int bodyScore;

    public int getBadyFatId() {
        return badyFatId;
    }

    public void setBadyFatId(int badyFatId) {
        this.badyFatId = badyFatId;
    }

    public double getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getMuscleKg() {
        return muscleKg;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public double getWatercontent() {
        return watercontent;
    }

    public void setWatercontent(double watercontent) {
        this.watercontent = watercontent;
    }

    public double getVisceralfat() {
        return visceralfat;
    }

    public void setVisceralfat(double visceralfat) {
        this.visceralfat = visceralfat;
    }

    public double getBoneKg() {
        return boneKg;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public int getMetabolize() {
        return metabolize;
    }

    public void setMetabolize(int metabolize) {
        this.metabolize = metabolize;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getObsLevel() {
        return obsLevel;
    }

    public void setObsLevel(double obsLevel) {
        this.obsLevel = obsLevel;
    }

    public double getSubFat() {
        return subFat;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }

    public double getNofatWeightKg() {
        return nofatWeightKg;
    }

    public void setNofatWeightKg(double nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }
}
