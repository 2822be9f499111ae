/*
 * Holds a reply that lists a user's measurements, nested as obj, then list, then one ListBean per
 * measurement, on top of the fields inherited from ComMsgCode. The classes only store and return
 * values; each field keeps its Java default (0, 0.0 or null) until its setter runs. ListBean
 * carries the same measurement fields as BodyFat, with a few differences a copier must handle. It
 * has no id or flag, its timeStamp is text rather than a long, and its metabolize is a double
 * where BodyFat holds an int.
 */
package com.dornenex.ximenli.entity;

import java.util.List;

/** Reply listing every measurement of a user. */
public class BodyFatEntity extends ComMsgCode {
    /**
     * Null until set, so readers must check it before calling getList.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /** Holds the measurement list. */
    public static class ObjBean {
        /**
         * May be null or empty; a null list is not the same as an empty one, and callers should
         * handle both.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** One measurement; timeStamp holds milliseconds as text. */
        public static class ListBean {
            /**
             * Integer measures mirror the int fields of BodyFat and can be copied without
             * conversion.
             */
            private int age;
            private int bodyAge;
            private int bodyType;
            private int bodyScore;
            private double boneKg;
            private double bmi;
            private double fat;
            private double height;
            private int impedance;
            private double obsLevel;
            private double protein;
            private int sex;
            /**
             * Text form of the millisecond value; copying into BodyFat's long needs parsing, e.g.
             * "1500" gives 1500L, and non-numeric text makes Long.parseLong throw.
             */
            private String timeStamp;
            private String uid;
            /**
             * A double here but an int in BodyFat; casting truncates, so 1523.7 becomes 1523.
             */
            private double metabolize;
            private double muscleKg;
            private double visceralfat;
            private double watercontent;
            private double nofatWeightKg;
            private double subFat;
            private double standardWeightKg;
            /**
             * Weights are in kilograms, matching the Kg fields of BodyFat.
             */
            private double weightKg;
            /**
             * Text, carried over as-is to BodyFat's scaleType.
             */
            private String scaleType;
            /**
             * Text, matching BodyFat's infoId.
             */
            private String infoId;

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getBodyAge() {
                return bodyAge;
            }

            public void setBodyAge(int bodyAge) {
                this.bodyAge = bodyAge;
            }

            public int getBodyType() {
                return bodyType;
            }

            public void setBodyType(int bodyType) {
                this.bodyType = bodyType;
            }

            public int getBodyScore() {
                return bodyScore;
            }

            public void setBodyScore(int bodyScore) {
                this.bodyScore = bodyScore;
            }

            public double getBoneKg() {
                return boneKg;
            }

            public void setBoneKg(double boneKg) {
                this.boneKg = boneKg;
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

            public double getHeight() {
                return height;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public int getImpedance() {
                return impedance;
            }

            public void setImpedance(int impedance) {
                this.impedance = impedance;
            }

            public double getObsLevel() {
                return obsLevel;
            }

            public void setObsLevel(double obsLevel) {
                this.obsLevel = obsLevel;
            }

            public double getProtein() {
                return protein;
            }

            public void setProtein(double protein) {
                this.protein = protein;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            /**
             * Returns the raw text, which may be null.
             */
            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public double getMetabolize() {
                return metabolize;
            }

            /**
             * Accepts a fractional value that BodyFat cannot hold.
             */
            public void setMetabolize(double metabolize) {
                this.metabolize = metabolize;
            }

            public double getMuscleKg() {
                return muscleKg;
            }

            public void setMuscleKg(double muscleKg) {
                this.muscleKg = muscleKg;
            }

            public double getVisceralfat() {
                return visceralfat;
            }

            public void setVisceralfat(double visceralfat) {
                this.visceralfat = visceralfat;
            }

            public double getWatercontent() {
                return watercontent;
            }

            public void setWatercontent(double watercontent) {
                this.watercontent = watercontent;
            }

            public double getNofatWeightKg() {
                return nofatWeightKg;
            }

            public void setNofatWeightKg(double nofatWeightKg) {
                this.nofatWeightKg = nofatWeightKg;
            }

            public double getSubFat() {
                return subFat;
            }

            public void setSubFat(double subFat) {
                this.subFat = subFat;
            }

            public double getStandardWeightKg() {
                return standardWeightKg;
            }

            public void setStandardWeightKg(double standardWeightKg) {
                this.standardWeightKg = standardWeightKg;
            }

            public double getWeightKg() {
                return weightKg;
            }

            /**
             * Stores the weight as given in kilograms, with no rounding.
             */
            public void setWeightKg(double weightKg) {
                this.weightKg = weightKg;
            }

            public String getScaleType() {
                return scaleType;
            }

            public void setScaleType(String scaleType) {
                this.scaleType = scaleType;
            }

            public String getInfoId() {
                return infoId;
            }

            /**
             * Stores the value unchecked; null is allowed.
             */
            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }
        }
    }
}
