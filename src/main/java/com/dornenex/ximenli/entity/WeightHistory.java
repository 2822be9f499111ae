/*
 * Reply holding the inherited code and msg plus a list of per-period averages. Each entry is a
 * plain holder of five doubles, a period number and a timestamp string, with no logic.
 */
package com.dornenex.ximenli.entity;

import java.util.List;

/** Reply of the weight history call. */
public class WeightHistory extends ComMsgCode {
    /**
     * Null when the reply carries no list, so check before iterating.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * Averages over one period. date is its day-of-month, week, month or year number; createTime is
     * "yyyy-MM-dd HH:mm:ss" of its first measurement.
     */
    public static class ObjBean {
        private double weightKg;
        private double bmi;
        private double fat;
        private double waterContent;
        /**
         * muscle has no unit suffix, unlike weightKg, so check its unit before plotting it
         * alongside weight.
         */
        private double muscle;
        /**
         * date restarts at each month or year boundary, so a daily list spanning two months reads
         * 30, 31, 1, 2. Sort or label by createTime when order or year matters.
         */
        private int date;
        private String createTime;

        public double getWeightKg() {
            return weightKg;
        }

        public void setWeightKg(double weightKg) {
            this.weightKg = weightKg;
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

        public double getWaterContent() {
            return waterContent;
        }

        public void setWaterContent(double waterContent) {
            this.waterContent = waterContent;
        }

        public double getMuscle() {
            return muscle;
        }

        public void setMuscle(double muscle) {
            this.muscle = muscle;
        }

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
