package com.dornenex.ximenli.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.dornenex.ximenli.R;

import java.util.Locale;

/**
 * Level of each body metric (low / standard / high ...) as a localized text, plus the badge
 * background and text colour of a level. Sex 0 is female and any other value male, as in
 * BodyFatCountFormula. The ranges are common published reference ranges; BodyLevelUtils draws
 * the detail bar from the same rules.
 */
public class StripedStand {

    private static StripedStand instance;
    private Context context;

    /** The app's standard weight is 21.75 × height² (see MyUtil.saveBodyFat), i.e. this BMI. */
    static final double STANDARD_BMI = 21.75;

    /** Every level text; a level's badge and colour are found by its position here. */
    private static final int[] LEVELS = {R.string.level_low, R.string.level_thin, R.string.level_standard,
            R.string.level_high, R.string.level_overweight, R.string.level_too_high, R.string.level_obese,
            R.string.level_excellent};
    private static final int[] BACKGROUNDS = {R.drawable.level_bg_low, R.drawable.level_bg_low,
            R.drawable.level_bg_standard, R.drawable.level_bg_high, R.drawable.level_bg_high,
            R.drawable.level_bg_too_high, R.drawable.level_bg_too_high, R.drawable.level_bg_excellent};
    private static final int[] COLORS = {R.color.level_color_low, R.color.level_color_low,
            R.color.level_color_standard, R.color.level_color_high, R.color.level_color_high,
            R.color.level_color_too_high, R.color.level_color_too_high, R.color.level_color_excellent};

    private static final int[] LOW_STANDARD_HIGH_TOO_HIGH = {R.string.level_low, R.string.level_standard,
            R.string.level_high, R.string.level_too_high};
    private static final int[] LOW_STANDARD_HIGH = {R.string.level_low, R.string.level_standard, R.string.level_high};
    private static final int[] LOW_STANDARD_EXCELLENT = {R.string.level_low, R.string.level_standard,
            R.string.level_excellent};
    private static final int[] STANDARD_HIGH_TOO_HIGH = {R.string.level_standard, R.string.level_high,
            R.string.level_too_high};
    private static final int[] OBESITY = {R.string.level_thin, R.string.level_standard, R.string.level_overweight,
            R.string.level_obese};
    private static final int[] BODY_TYPES = {R.string.body_type_1, R.string.body_type_2, R.string.body_type_3,
            R.string.body_type_4, R.string.body_type_5, R.string.body_type_6, R.string.body_type_7,
            R.string.body_type_8, R.string.body_type_9};

    /**
     * A metric's bands: bounds holds the ascending limits between them and levels one level text
     * per band (one more than bounds). A value belongs to the first band whose upper limit it is
     * below.
     */
    static final class Rule {
        final double[] bounds;
        final int[] levels;

        Rule(int[] levels, double... bounds) {
            this.levels = levels;
            this.bounds = bounds;
        }

        int band(double value) {
            int i = 0;
            while (i < bounds.length && value >= bounds[i]) {
                i++;
            }
            return i;
        }
    }

    /** One shared instance; it takes the latest caller's application context for its texts. */
    public static synchronized StripedStand getInstance(Context context) {
        if (instance == null) {
            instance = new StripedStand();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    // ---- rules, shared with BodyLevelUtils ----

    /** ±10% of the standard weight, (height − 80) × 0.7 for men and (height − 70) × 0.6 for women. */
    static Rule weightRule(int sex, double heightCm) {
        double standard = sex == 0 ? (heightCm - 70) * 0.6 : (heightCm - 80) * 0.7;
        return new Rule(LOW_STANDARD_HIGH_TOO_HIGH, standard * 0.9, standard * 1.1, standard * 1.2);
    }

    static Rule bmiRule() {
        return new Rule(LOW_STANDARD_HIGH_TOO_HIGH, 18.5, 24, 28);
    }

    /** Body fat % by sex and age (20–39, 40–59, 60+; younger people use the first band). */
    static Rule fatRule(int sex, int age) {
        int b = age < 40 ? 0 : age < 60 ? 1 : 2;
        double[][] table = sex == 0
                ? new double[][]{{21, 33, 39}, {23, 34, 40}, {24, 36, 42}}
                : new double[][]{{8, 20, 25}, {11, 22, 28}, {13, 25, 30}};
        return new Rule(LOW_STANDARD_HIGH_TOO_HIGH, table[b]);
    }

    /** Muscle kg by sex and height (men below 160, 160–170, above 170 cm; women below 150, 150–160, above 160 cm). */
    static Rule muscleRule(int sex, double heightCm) {
        if (sex == 0) {
            return heightCm < 150 ? new Rule(LOW_STANDARD_EXCELLENT, 29.1, 34.7)
                    : heightCm <= 160 ? new Rule(LOW_STANDARD_EXCELLENT, 32.9, 37.5)
                    : new Rule(LOW_STANDARD_EXCELLENT, 36.5, 42.5);
        }
        return heightCm < 160 ? new Rule(LOW_STANDARD_EXCELLENT, 38.5, 46.5)
                : heightCm <= 170 ? new Rule(LOW_STANDARD_EXCELLENT, 44.0, 52.4)
                : new Rule(LOW_STANDARD_EXCELLENT, 49.4, 59.4);
    }

    /** Water %: 50–65 for men, 45–60 for women. */
    static Rule waterRule(int sex) {
        return sex == 0 ? new Rule(LOW_STANDARD_HIGH, 45, 60) : new Rule(LOW_STANDARD_HIGH, 50, 65);
    }

    /** Visceral fat level: 1–9 standard, 10–14 high, 15 and up very high. */
    static Rule visceralRule() {
        return new Rule(STANDARD_HIGH_TOO_HIGH, 10, 15);
    }

    /** Bone kg: reference ±0.1 by sex and weight (men below 60, 60–75, above 75 kg; women below 45, 45–60, above 60 kg). */
    static Rule boneRule(int sex, double weightKg) {
        double reference = sex == 0
                ? (weightKg < 45 ? 1.8 : weightKg <= 60 ? 2.2 : 2.5)
                : (weightKg < 60 ? 2.5 : weightKg <= 75 ? 2.9 : 3.2);
        return new Rule(LOW_STANDARD_EXCELLENT, reference - 0.1, reference + 0.1);
    }

    /** BMR against the norm: weight × kcal per kg for the sex and age (under 18, 18–29, 30–49, 50+). */
    static Rule bmrRule(int sex, int age, double weightKg) {
        int b = age < 18 ? 0 : age < 30 ? 1 : age < 50 ? 2 : 3;
        double[] perKg = sex == 0 ? new double[]{25.3, 22.1, 21.7, 20.7} : new double[]{27.0, 24.0, 22.3, 21.5};
        return new Rule(new int[]{R.string.level_low, R.string.level_standard}, Math.round(weightKg * perKg[b]));
    }

    static Rule proteinRule() {
        return new Rule(LOW_STANDARD_EXCELLENT, 16, 20);
    }

    /**
     * Obesity degree = weight against the standard weight, read from BMI: below −10% thin, up to
     * +10% standard, up to +20% overweight, above that obese.
     */
    static Rule obesityRule() {
        return new Rule(OBESITY, STANDARD_BMI * 0.9, STANDARD_BMI * 1.1, STANDARD_BMI * 1.2);
    }

    /** Subcutaneous fat %: 8.6–16.7 for men, 18.5–26.7 for women. */
    static Rule subFatRule(int sex) {
        return sex == 0 ? new Rule(LOW_STANDARD_HIGH, 18.5, 26.7) : new Rule(LOW_STANDARD_HIGH, 8.6, 16.7);
    }

    private String level(Context c, Rule rule, double value) {
        return c.getString(rule.levels[rule.band(value)]);
    }

    // ---- level texts ----

    public String weightLevel(int sex, double heightCm, double weightKg) {
        return level(context, weightRule(sex, heightCm), weightKg);
    }

    public String bmiLevel(double bmi) {
        return level(context, bmiRule(), bmi);
    }

    public String bftLevel(int sex, int age, double fat) {
        return level(context, fatRule(sex, age), fat);
    }

    public String muscleLevel(int sex, double heightCm, double muscleKg) {
        return level(context, muscleRule(sex, heightCm), muscleKg);
    }

    public String waterLevel(int sex, double water) {
        return level(context, waterRule(sex), water);
    }

    public String visceralLevel(double visceral) {
        return level(context, visceralRule(), visceral);
    }

    public String boneLevel(int sex, double weightKg, double boneKg) {
        return level(context, boneRule(sex, weightKg), boneKg);
    }

    public String bmrLevel(int sex, int age, double weightKg, double bmr) {
        return level(context, bmrRule(sex, age, weightKg), bmr);
    }

    public String getProtein(double protein) {
        return level(context, proteinRule(), protein);
    }

    /** Obesity level text for a BMI. */
    public String getObsLevelDetail(Context context, double bmi) {
        return level(context, obesityRule(), bmi);
    }

    public String subFatLevel(int sex, double subFat) {
        return level(context, subFatRule(sex), subFat);
    }

    /** Name of body type 1–9; empty for any other number. */
    public String getBodyfatType(int type) {
        return type >= 1 && type <= BODY_TYPES.length ? context.getString(BODY_TYPES[type - 1]) : "";
    }

    /**
     * The obsLevel uploaded for a BMI: the BMI to one decimal, as local rows store it
     * (DBManager.insertBodyFat), so getObsLevelDetail reads a synced record to the same level.
     */
    public static double obsInt(double bmi) {
        return Double.parseDouble(String.format(Locale.UK, "%.1f", bmi));
    }

    // ---- looks of a level text ----

    private static int indexOf(String level, Context context) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (context.getString(LEVELS[i]).equals(level)) {
                return i;
            }
        }
        return -1;
    }

    /** Badge background of a level for the home list; 0 (no background) for an unknown text. */
    public static int getBackground(String level, Context context) {
        int i = indexOf(level, context);
        return i < 0 ? 0 : BACKGROUNDS[i];
    }

    /** Badge background of a level for history/detail items; the same badges as the home list. */
    public static int getBackgroundByDetail(String level, Context context) {
        return getBackground(level, context);
    }

    /** Text colour of a level; grey for an unknown text. */
    public static int getTextViewColors(String level, Context context) {
        int i = indexOf(level, context);
        return i < 0 ? Color.GRAY : ContextCompat.getColor(context, COLORS[i]);
    }
}
