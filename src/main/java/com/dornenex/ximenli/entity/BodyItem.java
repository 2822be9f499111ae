/*
 * Holds one metric's display texts and raw values and lets the item be packed into an Android
 * Parcel. writeToParcel writes every field in a fixed order. CREATOR rebuilds an item by calling
 * the protected Parcel constructor, which reads the fields back in that same order. The rest is
 * plain getters, setters and a toString for logging, with no checks on any value.
 */
package com.dornenex.ximenli.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One body metric as shown in the home list and the detail pager: display texts plus the raw
 * measurement values the detail page needs for its level bar and advice.
 */
public class BodyItem implements Parcelable {

    /** Metric kind: 0 weight, 1 BMI, 2 BMR, 3 water, 4 fat, 5 muscle, 6 visceral, 7 bone, ... */
    private int id;
    /**
     * name and value are ready-made text, so the unit and number formatting are chosen by whoever
     * builds the item, not here.
     */
    private String name;
    private String value;
    /** Level text, or null for metrics without a level. */
    private String bodyIndex;
    /** Icon (mipmap res). */
    private int imgId;
    /** Background of the level label (drawable res), 0 for none. */
    private int bodyId;
    /**
     * The ht fields below hold raw numbers rather than display text. Any that are never set stay 0
     * or 0.0 and travel through the parcel as such, so a reader cannot tell an unset field from a
     * measured zero.
     */
    private int htSex;
    private int htAge;
    private int htBMR;
    private int htVFAL;
    private double htWeightKg;
    private double htHeightCm;
    private double htBMI;
    private double htBodyfatPercentage;
    private double htMuscleKg;
    private double htWaterPercentage;
    private double htBoneKg;
    private double htProteinPercentage;
    private double htIdealWeightKg;

    /**
     * Leaves the strings null and the numbers zero; callers fill the item through the setters.
     */
    public BodyItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six display fields, four ints,
     * then nine doubles. Adding, removing or reordering a field on one side only shifts every
     * later read, so both methods must change together.
     */
    protected BodyItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        value = in.readString();
        // A null bodyIndex, allowed for metrics without a level, comes back as null because Parcel
        // writes and reads null strings as null.
        bodyIndex = in.readString();
        imgId = in.readInt();
        bodyId = in.readInt();
        // The ints come before the doubles here. Reading one as the wrong type would consume a
        // different number of bytes and corrupt every field after it.
        htSex = in.readInt();
        htAge = in.readInt();
        htBMR = in.readInt();
        htVFAL = in.readInt();
        htWeightKg = in.readDouble();
        htHeightCm = in.readDouble();
        htBMI = in.readDouble();
        htBodyfatPercentage = in.readDouble();
        htMuscleKg = in.readDouble();
        htWaterPercentage = in.readDouble();
        htBoneKg = in.readDouble();
        htProteinPercentage = in.readDouble();
        htIdealWeightKg = in.readDouble();
    }

    /** Same order as the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same six display fields, four ints and nine doubles that the constructor
        // reads; name, value and bodyIndex may be null.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(bodyIndex);
        dest.writeInt(imgId);
        dest.writeInt(bodyId);
        dest.writeInt(htSex);
        dest.writeInt(htAge);
        dest.writeInt(htBMR);
        dest.writeInt(htVFAL);
        dest.writeDouble(htWeightKg);
        dest.writeDouble(htHeightCm);
        dest.writeDouble(htBMI);
        dest.writeDouble(htBodyfatPercentage);
        dest.writeDouble(htMuscleKg);
        dest.writeDouble(htWaterPercentage);
        dest.writeDouble(htBoneKg);
        dest.writeDouble(htProteinPercentage);
        dest.writeDouble(htIdealWeightKg);
    }

    /**
     * Returns 0 because the item writes no file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field by name. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<BodyItem> CREATOR = new Creator<BodyItem>() {
        @Override
        public BodyItem createFromParcel(Parcel in) {
            return new BodyItem(in);
        }

        @Override
        public BodyItem[] newArray(int size) {
            return new BodyItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBodyIndex() {
        return bodyIndex;
    }

    public void setBodyIndex(String bodyIndex) {
        this.bodyIndex = bodyIndex;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getBodyId() {
        return bodyId;
    }

    public void setBodyId(int bodyId) {
        this.bodyId = bodyId;
    }

    public int getHtSex() {
        return htSex;
    }

    public void setHtSex(int htSex) {
        this.htSex = htSex;
    }

    public int getHtAge() {
        return htAge;
    }

    public void setHtAge(int htAge) {
        this.htAge = htAge;
    }

    public int getHtBMR() {
        return htBMR;
    }

    public void setHtBMR(int htBMR) {
        this.htBMR = htBMR;
    }

    public int getHtVFAL() {
        return htVFAL;
    }

    public void setHtVFAL(int htVFAL) {
        this.htVFAL = htVFAL;
    }

    public double getHtWeightKg() {
        return htWeightKg;
    }

    public void setHtWeightKg(double htWeightKg) {
        this.htWeightKg = htWeightKg;
    }

    public double getHtHeightCm() {
        return htHeightCm;
    }

    public void setHtHeightCm(double htHeightCm) {
        this.htHeightCm = htHeightCm;
    }

    public double getHtBMI() {
        return htBMI;
    }

    public void setHtBMI(double htBMI) {
        this.htBMI = htBMI;
    }

    public double getHtBodyfatPercentage() {
        return htBodyfatPercentage;
    }

    public void setHtBodyfatPercentage(double htBodyfatPercentage) {
        this.htBodyfatPercentage = htBodyfatPercentage;
    }

    public double getHtMuscleKg() {
        return htMuscleKg;
    }

    public void setHtMuscleKg(double htMuscleKg) {
        this.htMuscleKg = htMuscleKg;
    }

    public double getHtWaterPercentage() {
        return htWaterPercentage;
    }

    public void setHtWaterPercentage(double htWaterPercentage) {
        this.htWaterPercentage = htWaterPercentage;
    }

    public double getHtBoneKg() {
        return htBoneKg;
    }

    public void setHtBoneKg(double htBoneKg) {
        this.htBoneKg = htBoneKg;
    }

    public double getHtProteinPercentage() {
        return htProteinPercentage;
    }

    public void setHtProteinPercentage(double htProteinPercentage) {
        this.htProteinPercentage = htProteinPercentage;
    }

    public double getHtIdealWeightKg() {
        return htIdealWeightKg;
    }

    public void setHtIdealWeightKg(double htIdealWeightKg) {
        this.htIdealWeightKg = htIdealWeightKg;
    }

    @Override
    public String toString() {
        // Lists every field except the two resource ids, imgId and bodyId.
        return "BodyItem{id=" + id + ", name='" + name + "', value='" + value + "', bodyIndex='" + bodyIndex
                + "', htSex=" + htSex + ", htAge=" + htAge + ", htWeightKg=" + htWeightKg
                + ", htHeightCm=" + htHeightCm + ", htBMI=" + htBMI + ", htBMR=" + htBMR
                + ", htBodyfatPercentage=" + htBodyfatPercentage + ", htMuscleKg=" + htMuscleKg
                + ", htWaterPercentage=" + htWaterPercentage + ", htVFAL=" + htVFAL + ", htBoneKg=" + htBoneKg
                + ", htProteinPercentage=" + htProteinPercentage + ", htIdealWeightKg=" + htIdealWeightKg + '}';
    }
}
