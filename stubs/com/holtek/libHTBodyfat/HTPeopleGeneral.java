/* Stand-in for the Holtek body-fat library (com.holtek.libHTBodyfat), a vendor jar that is not served:
   only the members this app calls. Body composition is computed from published formulas: fat-free
   mass by Deurenberg et al. (1991), BMR by Katch-McArdle, the age norm by Mifflin-St Jeor. */
package com.holtek.libHTBodyfat;

/**
 * One person's measurement. The inputs are stored by the constructor; getBodyfatParameters fills
 * the results. Sex 0 is female and any other value male, as in BodyFatCountFormula.
 */
public class HTPeopleGeneral {

    /** All inputs in range; every result field is filled. */
    public static final int NO_ERROR = 0;
    /** Weight outside 10-200 kg; no result is filled. */
    public static final int ERROR_WEIGHT = 1;
    /** Height outside 90-220 cm; no result is filled. */
    public static final int ERROR_HEIGHT = 2;
    /** Age outside 6-99; only BMI is filled. */
    public static final int ERROR_AGE = 3;
    /** Impedance outside 200-1200 ohm, or 0 (none measured); only BMI is filled. */
    public static final int ERROR_IMPEDANCE = 4;

    public double htWeightKg;
    public double htHeightCm;
    public int htSex;
    public int htAge;
    private final int impedance;

    public double htBMI;
    public double htBodyfatPercentage;
    public double htWaterPercentage;
    public double htMuscleKg;
    public double htBoneKg;
    public double htProteinPercentage;
    /** Basal metabolic rate, kcal/day. */
    public int htBMR;
    public int htBodyAge;
    /** Visceral fat level 1-59. */
    public int htVFAL;
    /** 0-100. */
    public int htBodyScore;
    /**
     * 1-9, rows by fat (high, normal, low) and columns by muscle (low, normal, high): 1 hidden
     * obese, 2 obese, 3 solidly built, 4 under-exercised, 5 standard, 6 standard muscular, 7 thin,
     * 8 thin muscular, 9 very muscular.
     */
    public int htBodyType;

    public HTPeopleGeneral(double weightKg, double heightCm, int sex, int age, int impedance) {
        htWeightKg = weightKg;
        htHeightCm = heightCm;
        htSex = sex;
        htAge = age;
        this.impedance = impedance;
    }

    /**
     * Computes the result fields and returns NO_ERROR, or the code of the first input out of range.
     */
    public int getBodyfatParameters() {
        if (htWeightKg < 10 || htWeightKg > 200) {
            return ERROR_WEIGHT;
        }
        if (htHeightCm < 90 || htHeightCm > 220) {
            return ERROR_HEIGHT;
        }
        double w = htWeightKg;
        double h = htHeightCm;
        double m = h / 100;
        double bmi = w / (m * m);
        htBMI = round1(bmi);
        // Everything else needs the age and the impedance
        if (htAge < 6 || htAge > 99) {
            return ERROR_AGE;
        }
        if (impedance < 200 || impedance > 1200) {
            return ERROR_IMPEDANCE;
        }
        boolean male = htSex != 0;

        // Fat-free mass (Deurenberg 1991): 0.340 H²/Z + 15.34 H(m) + 0.273 W - 0.127 age + 4.56 male - 12.44,
        // kept to 5-75 % body fat
        double ffm = 0.340 * h * h / impedance + 15.34 * m + 0.273 * w - 0.127 * htAge + (male ? 4.56 : 0) - 12.44;
        ffm = Math.max(w * 0.25, Math.min(ffm, w * 0.95));
        double fat = (w - ffm) / w * 100;
        double water = 0.73 * ffm;       // fat-free mass is about 73 % water
        double bone = 0.055 * ffm;       // bone mineral about 5.5 % of fat-free mass
        double muscle = ffm - bone;
        double protein = ffm - water - bone;

        htBodyfatPercentage = round1(fat);
        htWaterPercentage = round1(water / w * 100);
        htBoneKg = round1(bone);
        htMuscleKg = round1(muscle);
        htProteinPercentage = round1(protein / w * 100);

        // Katch-McArdle from the fat-free mass; the body age is the age scaled by how the
        // Mifflin-St Jeor norm for this weight, height, age and sex compares with it
        double bmr = 370 + 21.6 * ffm;
        double norm = 10 * w + 6.25 * h - 5 * htAge + (male ? 5 : -161);
        htBMR = (int) Math.round(bmr);
        htBodyAge = (int) Math.round(htAge * norm / bmr);

        // Visceral fat rises with BMI and, from 20, with age; lower for women
        double vfal = male ? (bmi - 16) * 0.9 + Math.max(0, htAge - 20) * 0.12
                : (bmi - 17) * 0.6 + Math.max(0, htAge - 20) * 0.08;
        htVFAL = (int) Math.max(1, Math.min(59, Math.round(vfal)));

        // Standard fat is 10-20 % for men and 20-30 % for women; standard BMI is 22
        double fatMid = male ? 15 : 25;
        double score = 100 - 1.5 * Math.abs(fat - fatMid) - 2 * Math.abs(bmi - 22);
        htBodyScore = (int) Math.max(0, Math.min(100, Math.round(score)));

        // Muscle index kg/m²: standard 15.5-19 for men, 12.5-15.5 for women
        int fatRow = fat > fatMid + 5 ? 0 : fat < fatMid - 5 ? 2 : 1;
        double muscleIndex = muscle / (m * m);
        int muscleCol = muscleIndex < (male ? 15.5 : 12.5) ? 0 : muscleIndex > (male ? 19 : 15.5) ? 2 : 1;
        htBodyType = fatRow * 3 + muscleCol + 1;
        return NO_ERROR;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
