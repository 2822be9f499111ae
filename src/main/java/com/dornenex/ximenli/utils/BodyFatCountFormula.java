/*
 * Estimates body-composition figures (fat percentage, fat-free weight, bone, viscera, body age,
 * protein, water, muscle, standard weight, BMR, BMI and an overall score) from weight, height, age
 * and a sex flag. Each public calX method picks a female formula when sex is 0 and a male one for
 * any other value. Most formulas are linear regressions over the raw inputs plus four derived
 * ratio terms. Those terms live in four instance fields of a lazily created shared instance. Every
 * regression resets and recomputes them before reading, so no result depends on an earlier call.
 * The score instead combines the BMI and BMR methods directly.
 */
package com.dornenex.ximenli.utils;

public class BodyFatCountFormula {

    /**
     * Created on the first getInstance call and reused afterwards; with no constructor declared,
     * the class still has its default public constructor, so separate instances can also be made.
     */
    private static BodyFatCountFormula instance;

    /**
     * Scratch ratio terms shared by all regressions. Their names fit the fat, bone, viscera,
     * protein, water, muscle and standard-weight formulas (h²/w, a·w/h, w²/a, h/w), while
     * calParameter and the body-age formulas store the mirror terms with weight and height
     * swapped.
     */
    private double heightSqOverWeight = 0.0D;
    private double ageWeightOverHeight = 0.0D;
    private double weightSqOverAge = 0.0D;
    private double heightOverWeight = 0.0D;

    public static BodyFatCountFormula getInstance() {
        if (instance == null)
            instance = new BodyFatCountFormula();
        return instance;
    }


    /**
     * Fat-free weight is weight minus the share given by the fat-percentage regression. Example:
     * weight 60 with a 25% fat estimate gives 60 × 75 / 100 = 45.
     */
    public float notBodyFat(double weight, double height, int age, int sex) {
        if (sex == 0) {
            // The female helper takes height before weight, so the arguments are reordered here to
            // match its parameter list.
            return calFemaleDeFatWeight(height, weight, age);
        } else {
            return calMaleDeFatWeight(weight, height, age);
        }
    }

    private float calFemaleDeFatWeight(double height, double weight, int age) {
        double femaleBodyFatPercent = calFemaleBodyFatPercent(weight, height, age);
        // The female percentage comes back within 0..83 for any finite estimate, so this result
        // lies between 17% and 100% of the weight.
        return (float) (weight * (100 - femaleBodyFatPercent) / 100.0f);
    }

    private float calMaleDeFatWeight(double weight, double height, int age) {
        double maleBodyFatPercent = calMaleBodyFatPercent(weight, height, age);
        // The male percentage has only a lower bound of 0, so this result is at most the full
        // weight and becomes negative if the estimate exceeds 100.
        return (float) (weight * (100 - maleBodyFatPercent) / 100.0f);
    }

    /**
     * Weight, height and age must all be nonzero: each is a divisor in the ratio terms, and double
     * division by zero yields infinity or NaN rather than throwing.
     */
    private double calFemaleBodyFatPercent(double weight, double height, int age) {
        double femaleBodyFatPercent;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        // The zero resets above are overwritten here before any read, so the regression sees only
        // terms from the current arguments.
        heightSqOverWeight = (height * height) / weight;
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;

        femaleBodyFatPercent = 243.3375D + -1.7085D * height + 0.2792D * age + 0.8778D
                * weight + 0.3683D * heightSqOverWeight + -0.4956D * ageWeightOverHeight
                + 0.0211D * weightSqOverAge + -57.7148D * heightOverWeight;
        // A negative estimate is replaced by 5 rather than 0, and values above 83 are capped at
        // 83; a NaN fails both tests and is returned unchanged.
        if (femaleBodyFatPercent < 0.0D) {
            femaleBodyFatPercent = 5.0D;
        } else if (femaleBodyFatPercent > 83.0D) {
            femaleBodyFatPercent = 83.0D;
        }
        return femaleBodyFatPercent;
    }


    private double calMaleBodyFatPercent(double weight, double height, int age) {
        double maleBodyFatPercent;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = (height * height) / weight;
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        maleBodyFatPercent = 132.7754D + -0.919D * height + -0.0215D * age + 0.4906D
                * weight + 0.1785D * heightSqOverWeight + 0.3841D * ageWeightOverHeight
                + 0.0173D * weightSqOverAge + -29.0109D * heightOverWeight;
        // Male estimates are floored at 0 with no upper cap, unlike the female branch.
        if (maleBodyFatPercent < 0.0D) {
            maleBodyFatPercent = 0.0D;
        }
        return maleBodyFatPercent;
    }


    /**
     * Fills the shared fields with w²/h, a·h/w, h²/a and w/h, the same terms the body-age formulas
     * compute, and returns nothing; the fields are private and any later formula call overwrites
     * them.
     */
    public void calParameter(double weight, double height, int age) {
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = weight * weight / height;
        ageWeightOverHeight = age * height / weight;
        weightSqOverAge = height * height / age;
        heightOverWeight = weight / height;
    }


    /**
     * sex 0 selects the female bone regression and any other value the male one; both results are
     * floored at 0.
     */
    public float calBodyBone(double height, double weight, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyBone(height, weight, age);
        } else {
            return calMaleBodyBone(height, weight, age);
        }
    }

    private float calFemaleBodyBone(double height, double weight, int age) {
        float bone;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        // Bone, viscera, protein, water and muscle take height first, as their callers pass it.
        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        // The float coefficients are widened and the sum is evaluated in double, then narrowed to
        // float before the floor check.
        bone = (float) (-3.522F + 0.0688F * height + -0.0101F * age + -0.0392F * weight + -0.012F
                * heightSqOverWeight + 0.0183F * ageWeightOverHeight + -0.0009F * weightSqOverAge
                + 1.0443F * heightOverWeight);

        if (bone < 0.0F) {
            bone = 0.0F;
        }
        return bone;
    }


    private float calMaleBodyBone(double height, double weight, int age) {
        float boneWeight;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;

        boneWeight = (float) (-1.2268F + 0.019F * height + 0.0122F * age + 0.0346F * weight + -0.0006F
                * heightSqOverWeight + -0.0476F * ageWeightOverHeight + -0.0011F * weightSqOverAge
                + -0.122F * heightOverWeight);
        if (boneWeight < 0.0F) {
            boneWeight = 0.0F;
        }
        return boneWeight;
    }


    /**
     * Returns a double, unlike bone, so the result carries no float narrowing.
     */
    public double calBodyViscera(double height, double weight, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyViscera(height, weight, age);
        } else {
            return calMaleBodyViscera(height, weight, age);
        }
    }

    private double calFemaleBodyViscera(double height, double weight, int age) {
        double viscera;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        viscera = 173.8501D + -1.3712D * height + 0.1359D * age + 0.7012D
                * weight + 0.3201D * heightSqOverWeight + -0.2247D * ageWeightOverHeight
                + 0.0123D * weightSqOverAge + -47.3555D * heightOverWeight;
        if (viscera < 0.0D) {
            viscera = 0.0D;
        }
        return viscera;
    }


    private double calMaleBodyViscera(double height, double weight, int age) {
        double viscera;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        viscera = 81.7313D + -0.6887D * height + 0.0016D * age + 0.4265D * weight
                + 0.1439D * heightSqOverWeight + 0.1631D * ageWeightOverHeight
                + 0.0079D * weightSqOverAge + -20.5376D * heightOverWeight;
        if (viscera < 0.0D) {
            viscera = 0.0D;
        }
        return viscera;
    }


    /**
     * Takes weight before height, and both helpers keep that order.
     */
    public double calBodyAge(double weight, double height, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyAge(weight, height, age);
        } else {
            return calMaleBodyAge(weight, height, age);
        }
    }

    private double calFemaleBodyAge(double weight, double height, int oldAge) {
        double bodyAge;

        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;

        // Here the fields hold weight²/height, age·height/weight, height²/age and weight/height,
        // the mirror of their names and of the other regressions; the coefficients below multiply
        // these swapped terms.
        heightSqOverWeight = (weight * weight / height);
        ageWeightOverHeight = (oldAge * height / weight);
        weightSqOverAge = (height * height / oldAge);
        heightOverWeight = weight / height;
        bodyAge = 14.5144D + 0.1022D * weight + 0.572D * oldAge + -0.3177D
                * height + 0.006D * heightSqOverWeight + 1.0923D * ageWeightOverHeight
                + -0.0049D * weightSqOverAge + -4.7903D * heightOverWeight;
        if (bodyAge < 0.0D) {
            bodyAge = 0.0D;
        }
        return bodyAge;
    }


    private double calMaleBodyAge(double weight, double height, int oldAge) {
        double bodyAge;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        // Same swapped terms as the female body-age formula, so calParameter leaves the fields in
        // this state too.
        heightSqOverWeight = (weight * weight / height);
        ageWeightOverHeight = (oldAge * height / weight);
        weightSqOverAge = (height * height / oldAge);
        heightOverWeight = weight / height;
        bodyAge = 15.8345D + 0.1289D * weight + 0.9466D * oldAge + -0.1704D
                * height + -0.0737D * heightSqOverWeight + 0.1198D * ageWeightOverHeight
                + 0.009D * weightSqOverAge + 1.3441D * heightOverWeight;
        if (bodyAge < 0.0D) {
            bodyAge = 0.0D;
        }
        return bodyAge;
    }


    /**
     * Float result, floored at 0 in both branches, with height passed before weight.
     */
    public float calBodyProtein(double height, double weight, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyProtein(height, weight, age);
        } else {
            return calMaleBodyProtein(height, weight, age);
        }
    }

    private float calFemaleBodyProtein(double height, double weight, int age) {
        float protein;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;


        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;

        protein = (float) (-18.9197F + 0.2497F * height + -0.0343F * age + -0.0922F * weight + -0.0439F
                * heightSqOverWeight + 0.0607F * ageWeightOverHeight + -0.0027F * weightSqOverAge
                + 4.2071F * heightOverWeight);
        if (protein < 0.0F) {
            protein = 0.0F;
        }
        return protein;
    }


    private float calMaleBodyProtein(double height, double weight, int age) {
        float protein;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;


        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;

        protein = (float) (-19.8458F + 0.2262F * height + 0.012F * age + 0.0001F * weight + -0.0493F
                * heightSqOverWeight + -0.0735F * ageWeightOverHeight + -0.0021F * weightSqOverAge
                + 5.6398F * heightOverWeight);
        if (protein < 0.0F) {
            protein = 0.0F;
        }
        return protein;
    }


    public double calBodyWater(double height, double weight, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyWater(height, weight, age);
        } else {
            return calMaleBodyWater(height, weight, age);
        }
    }

    private double calFemaleBodyWater(double height, double weight, int age) {
        double water;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;

        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;

        // Prints the four intermediate terms to standard output on every female water call; the
        // returned value does not depend on it.
        System.out.println("calFemaleBodyWater" + heightSqOverWeight + "AWH==" + ageWeightOverHeight + "WWA==" + weightSqOverAge + "HW==" + heightOverWeight);

        water = -61.9615D + 0.8979D * height + -0.1279D * age + -0.3455D * weight + -0.1572D
                * heightSqOverWeight + 0.2382D * ageWeightOverHeight + -0.0092D * weightSqOverAge
                + 14.8798D * heightOverWeight;
        if (water < 0.0D) {
            water = 0.0D;
        }
        return water;
    }

    private double calMaleBodyWater(double height, double weight, int age) {
        double water;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;

        // These coefficients are float literals, so each is rounded to float precision before
        // being widened to double. For example, 0.8212F is not exactly 0.8212 as a double, unlike
        // the double literals of the female water formula.
        water = -68.8054F + 0.8212F * height + 0.0156F * age + -0.0297F * weight + -0.1749F
                * heightSqOverWeight + -0.1889F * ageWeightOverHeight + -0.0076F * weightSqOverAge
                + 19.5102F * heightOverWeight;
        if (water < 0.0D) {
            water = 0.0D;
        }
        return water;
    }


    /**
     * Float result floored at 0; the male branch uses a different intercept and slope set over the
     * same four terms.
     */
    public float calBodyMuscle(double height, double weight, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyMuscle(height, weight, age);
        } else {
            return calMaleBodyMuscle(height, weight, age);
        }
    }

    private float calFemaleBodyMuscle(double height, double weight, int age) {
        float muscle;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        muscle = (float) (-80.3547F + 1.1492F * height + -0.1654F * age + -0.4455F * weight + -0.2002F
                * heightSqOverWeight + 0.3117F * ageWeightOverHeight + -0.0118F * weightSqOverAge
                + 18.8024F * heightOverWeight);
        if (muscle < 0.0F) {
            muscle = 0.0F;
        }
        return muscle;
    }


    private float calMaleBodyMuscle(double height, double weight, int age) {
        float muscle;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;
        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        muscle = (float) (-87.7513F + 1.034F * height + 0.0197F * age + -0.021F * weight + -0.2204F
                * heightSqOverWeight + -0.2418F * ageWeightOverHeight + -0.0099F * weightSqOverAge
                + 24.832F * heightOverWeight);
        if (muscle < 0.0F) {
            muscle = 0.0F;
        }
        return muscle;
    }


    /**
     * Exposes the clamped fat-percentage regressions directly: female results stay within 0..83
     * (negatives become 5), and male results are only floored at 0.
     */
    public double calBodyFatPercent(double weight, double height, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyFatPercent(weight, height, age);
        } else {
            return calMaleBodyFatPercent(weight, height, age);
        }


    }

    /**
     * The female branch gets weight first and the male branch height first, each matching its
     * helper's parameter order, so both receive the true weight and height.
     */
    public float calBodyStandWeight(double weight, double height, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyStandWeight(weight, height, age);
        } else {
            return calMaleBodyStandWeight(height, weight, age);
        }
    }


    private float calFemaleBodyStandWeight(double weight, double height, int age) {
        float bodyStandWeight;

        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;

        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        bodyStandWeight = (float) (26.2967F + 0.1144F * height + 0.0385F * age + 0.0891F * weight
                + 0.262F * heightSqOverWeight + -0.1474F * ageWeightOverHeight
                + -0.0026F * weightSqOverAge + -40.4102F * heightOverWeight);
        if (bodyStandWeight < 0.0F) {
            bodyStandWeight = 0.0F;
        }
        return bodyStandWeight;
    }


    private float calMaleBodyStandWeight(double height, double weight, int age) {
        float standWeight;
        heightSqOverWeight = 0.0D;
        ageWeightOverHeight = 0.0D;
        weightSqOverAge = 0.0D;
        heightOverWeight = 0.0D;

        heightSqOverWeight = (height * height / weight);
        ageWeightOverHeight = (age * weight / height);
        weightSqOverAge = (weight * weight / age);
        heightOverWeight = height / weight;
        standWeight = (float) (-168.3640F + 1.4561F * height + -0.0286F * age
                + -0.1315F * weight + -0.1655F * heightSqOverWeight + 0.0834F
                * ageWeightOverHeight + 0.0004F * weightSqOverAge + 25.0475F
                * heightOverWeight);
        if (standWeight < 0.0F) {
            standWeight = 0.0F;
        }
        return standWeight;
    }


    /**
     * Overall score built from BMI and BMR using the raw inputs; it does not touch the shared
     * ratio fields.
     */
    public float calBodyScore(double weight, double height, int age, int sex) {
        if (sex == 0) {
            return calFemaleBodyScore(weight, height, age);
        } else {
            return calMaleBodyScore(weight, height, age);
        }
    }

    private float calFemaleBodyScore(double weight, double height, int age) {
        double score;
        float fatWeightScore;
        float bmr = calFemaleBMR(weight, height, age);
        double bmi = calBMI(weight, height);
        // The BMI part peaks at 85 when BMI is 17.5 and falls 8.3 points per unit below it and 3.3
        // per unit above. For example, BMI 22.5 gives 85 + 3.3 × (17.5 − 22.5) = 68.5.
        if (bmi < 17.5D) {
            fatWeightScore = (float) (85.0D - 8.3D * (17.5D - bmi));
        } else {
            fatWeightScore = (float) (85.0D + 3.3D * (17.5D - bmi));
        }
        // The BMR part is 100 at 1050 and drops 0.11 per unit below or 0.1 per unit above,
        // weighted 10% against 90% for the BMI part. With BMR 1250 and BMI 22.5 the score is 0.9 ×
        // 68.5 + 0.1 × 80 = 69.65. A −1 sentinel BMR falls into the low branch and contributes 0.1
        // × (100 − 0.11 × 1051) ≈ −1.56.
        if (bmr < 1050.0F) {
            score = 0.9D * fatWeightScore + 0.1D * (100.0D - 0.11D * (1050.0F - bmr));
        } else {
            score = 0.9D * fatWeightScore + 0.1D * (100.0D + 0.1D * (1050.0F - bmr));
        }
        return (float) score;
    }


    private float calMaleBodyScore(double weight, double height, int age) {
        double score;
        float fatWeightScore;
        float bmr = calMaleBMR(weight, height, age);
        double bmi = calBMI(weight, height);
        // The BMI part peaks at 85 when BMI is 20.5, with slope 5 below and 2.5 above. For weight
        // 70, height 175, age 30, BMI ≈ 22.86, giving 85 − 2.5 × 2.36 ≈ 79.11.
        if (bmi < 20.5D) {
            fatWeightScore = (float) (85.0D - 5.0D * (20.5D - bmi));
        } else {
            fatWeightScore = (float) (85.0D + 2.5D * (20.5D - bmi));
        }
        // The BMR part is weighted 5% with a pivot at 1450. For the same person BMR is 1680.6, so
        // that part is 100 + 0.16 × (−230.6) ≈ 63.10, and the score is 0.95 × 79.11 + 0.05 × 63.10
        // ≈ 78.31. Nothing clamps the result, so extreme inputs can drive it below zero.
        if (bmr < 1450.0F) {
            score = 0.95D * fatWeightScore + 0.05D * (100.0D - 0.26D * (1450.0F - bmr));
        } else {
            score = 0.95D * fatWeightScore + 0.05D * (100.0D + 0.16D * (1450.0F - bmr));
        }
        return (float) score;
    }


    /**
     * Returns −1 as a sentinel when BMI is above 50 or below 10.7, which includes the BMI of 0
     * that calBMI returns for a zero weight or height. Example: weight 55, height 160, age 30
     * gives BMI ≈ 21.5 and BMR = −178.7 + 539 + 1024 − 147 = 1237.3.
     */
    private float calFemaleBMR(double weight, double height, int age) {
        float bmi = calBMI(weight, height);
        if (bmi > 50.0F) {
            return -1.0F;
        }
        if (bmi < 10.7D) {
            return -1.0F;
        }
        return (float) (-178.7D + 9.8D * weight + 6.4D * height - 4.9D * age);
    }


    /**
     * Same sentinel scheme with a lower BMI bound of 13. For example, weight 70, height 175, age
     * 30 gives −38.4 + 700 + 1190 − 171 = 1680.6.
     */
    private float calMaleBMR(double weight, double height, int age) {
        float bmi = calBMI(weight, height);
        if (bmi > 50.0F) {
            return -1.0F;
        }
        if (bmi < 13.0F) {
            return -1.0F;
        }
        return (float) (-38.4D + 10.0D * weight + 6.8D * height - 5.7D * age);
    }


    /**
     * Public entry to the BMR formulas; callers receive −1 when BMI is outside the accepted range.
     */
    public float calBMR(double weight, double height, int age, int sex) {
        if (sex == 0) {
            return calFemaleBMR(weight, height, age);
        } else {
            return calMaleBMR(weight, height, age);
        }
    }


    /**
     * Weight divided by height squared, scaled by 10000 so that a height in centimetres yields
     * kg/m². For example, 70 and 175 give 700000 / 30625 ≈ 22.86.
     */
    public float calBMI(double weight, double height) {
        float bmi = 0.0F;
        // Returns 0 when either input is exactly zero instead of dividing by zero; negative inputs
        // are not rejected.
        if (weight != 0.0D && height != 0.0D) {
            bmi = (float) (weight * 10000.0D / (height * height));
        }
        return bmi;
    }
}
