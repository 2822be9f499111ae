/*
 * Models the login reply as nested objects: the inherited code and msg, then obj, which holds one
 * father profile and a list of son profiles. SonBean extends FatherBean and adds nothing, so both
 * kinds share every field and accessor, and code can treat a sub-account as a FatherBean. There is
 * no logic, and any part missing from the reply stays null.
 */
package com.dornenex.ximenli.entity;

import java.util.List;

/** Reply of the login call. */
public class UserLoginBean extends ComMsgCode {
    /**
     * Read obj only after checking the inherited code, since a reply without it leaves obj null.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /** The main account (father) and its sub-accounts (son). */
    public static class ObjBean {
        private FatherBean father;
        /**
         * May be null or empty when the account has no sub-accounts, so iterate only after a null
         * check.
         */
        private List<SonBean> son;

        public FatherBean getFather() {
            return father;
        }

        public void setFather(FatherBean father) {
            this.father = father;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        /** The main account's profile. */
        public static class FatherBean {
            /**
             * uid identifies the profile; this class does not check that it is present or unique
             * across father and son.
             */
            private String uid;
            private String email;
            private String userName;
            /**
             * sex and userType are ints whose coding this class does not define.
             */
            private int sex;
            private double heightCm;
            private double targetWeightKg;
            private int age;
            /**
             * Creation time comes twice, as text and as a long; nothing here keeps the two in
             * step.
             */
            private String createTime;
            private long createTimeStampMs;
            /**
             * headImage is kept as the string received, with no format check.
             */
            private String headImage;
            private int userType;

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

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public double getHeightCm() {
                return heightCm;
            }

            public void setHeightCm(double heightCm) {
                this.heightCm = heightCm;
            }

            public double getTargetWeightKg() {
                return targetWeightKg;
            }

            public void setTargetWeightKg(double targetWeightKg) {
                this.targetWeightKg = targetWeightKg;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getCreateTimeStampMs() {
                return createTimeStampMs;
            }

            public void setCreateTimeStampMs(long createTimeStampMs) {
                this.createTimeStampMs = createTimeStampMs;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }

        /** A sub-account's profile; same fields as the main account. */
        public static class SonBean extends FatherBean {
        }
    }
}
