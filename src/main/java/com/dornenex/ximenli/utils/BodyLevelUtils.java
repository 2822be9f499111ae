/*
 * Turns a StripedStand.Rule into what the detail page shows for one metric: segments maps each
 * level of the rule to a named, coloured bar band, and advice finds the value's band, writes that
 * level to the status view and returns the advice string with the same index. Each list method and
 * its advice method rebuild the rule from their own arguments, so the marked band and the advice
 * agree when both get the same sex, age, height or weight. Nothing is kept between calls.
 */
package com.dornenex.ximenli.utils;

import android.content.Context;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.ui.widget.SlideLineBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for the detail page: the bands of the level bar (get*List) and the advice for the user's
 * level (get*Advice), both from the rules in StripedStand. Each advice builder also writes the
 * level text, in its colour, to the status TextView it is given.
 */
public class BodyLevelUtils {

    /** Advice per band for weight, BMI and obesity (low/thin, standard, high/overweight, very high/obese). */
    private static final int[] WEIGHT_ADVICE = {R.string.advice_weight_low, R.string.advice_weight_standard,
            R.string.advice_weight_high, R.string.advice_weight_too_high};
    /**
     * Each advice array is indexed by Rule.band, which returns 0 up to bounds.length, so its
     * length must equal the length of the rule's levels; here fatRule has four levels.
     */
    private static final int[] FAT_ADVICE = {R.string.advice_fat_low, R.string.advice_fat_standard,
            R.string.advice_fat_high, R.string.advice_fat_too_high};
    /**
     * Two entries because bmrRule has a single limit, so the band is 0 below the norm or 1 at or
     * above it.
     */
    private static final int[] BMR_ADVICE = {R.string.advice_bmr_low, R.string.advice_bmr_standard};
    private static final int[] WATER_ADVICE = {R.string.advice_water_low, R.string.advice_water_standard,
            R.string.advice_water_high};
    private static final int[] MUSCLE_ADVICE = {R.string.advice_muscle_low, R.string.advice_muscle_standard,
            R.string.advice_muscle_excellent};
    /**
     * Starts at standard because visceralRule's levels do; a level of 12 lands in band 1 (10 ≤ 12
     * < 15) and gets advice_vfal_high.
     */
    private static final int[] VFAL_ADVICE = {R.string.advice_vfal_standard, R.string.advice_vfal_high,
            R.string.advice_vfal_too_high};
    private static final int[] BONE_ADVICE = {R.string.advice_bone_low, R.string.advice_bone_standard,
            R.string.advice_bone_excellent};
    private static final int[] PROTEIN_ADVICE = {R.string.advice_protein_low, R.string.advice_protein_standard,
            R.string.advice_protein_excellent};
    private static final int[] SUB_FAT_ADVICE = {R.string.advice_subfat_low, R.string.advice_subfat_standard,
            R.string.advice_subfat_high};

    private static List<SlideLineBarView.Segment> segments(Context context, StripedStand.Rule rule) {
        List<SlideLineBarView.Segment> list = new ArrayList<>();
        // One segment per level; bounds is one shorter than levels, so the last index has no
        // limit.
        for (int i = 0; i < rule.levels.length; i++) {
            String name = context.getString(rule.levels[i]);
            // NaN fills the open-ended last band, whose upper SlideLineBarView reads neither for a
            // label nor for the marker position.
            double upper = i < rule.bounds.length ? rule.bounds[i] : Double.NaN;
            // The colour is looked up from the localized name, so a level text missing from
            // StripedStand.LEVELS draws grey.
            list.add(new SlideLineBarView.Segment(name, StripedStand.getTextViewColors(name, context), upper));
        }
        return list;
    }

    /**
     * Example: bmi 22.5 with bmiRule limits 18.5, 24 and 28 gives band 1, so the status shows the
     * standard level and WEIGHT_ADVICE[1] is returned.
     */
    private static String advice(Context context, StripedStand.Rule rule, double value, TextView status, int[] advice) {
        int band = rule.band(value);
        String level = context.getString(rule.levels[band]);
        // The status view is changed before the string is returned, so the level text and colour
        // appear even if the caller ignores the result.
        status.setText(level);
        status.setTextColor(StripedStand.getTextViewColors(level, context));
        return context.getString(advice[band]);
    }

    // ---- bar bands ----

    public static List<SlideLineBarView.Segment> getWeightList(Context context, int sex, double heightCm) {
        // A woman (sex 0) of 160 cm has a standard of (160 − 70) × 0.6 = 54 kg, giving limits
        // 48.6, 59.4 and 64.8.
        return segments(context, StripedStand.weightRule(sex, heightCm));
    }

    public static List<SlideLineBarView.Segment> getBMIList(Context context) {
        return segments(context, StripedStand.bmiRule());
    }

    /** The bar's limit is the norm for the sex, age and weight; the value itself only moves the marker. */
    public static List<SlideLineBarView.Segment> getBMRList(Context context, int sex, int age, double weightKg, int bmr) {
        // bmr is not passed to the rule: for a 25-year-old man of 70 kg the single limit is
        // round(70 × 24.0) = 1680.
        return segments(context, StripedStand.bmrRule(sex, age, weightKg));
    }

    public static List<SlideLineBarView.Segment> getWaterList(Context context, int sex) {
        return segments(context, StripedStand.waterRule(sex));
    }

    public static List<SlideLineBarView.Segment> getFatList(Context context, int sex, int age) {
        // The limit row depends on age: a 45-year-old woman gets 23, 34 and 40.
        return segments(context, StripedStand.fatRule(sex, age));
    }

    public static List<SlideLineBarView.Segment> getMuscleList(Context context, int sex, double heightCm) {
        return segments(context, StripedStand.muscleRule(sex, heightCm));
    }

    public static List<SlideLineBarView.Segment> getVFALList(Context context) {
        return segments(context, StripedStand.visceralRule());
    }

    public static List<SlideLineBarView.Segment> getBoneList(Context context, double weightKg, int sex) {
        // The rule takes sex first, unlike this method's arguments; a 70 kg man gets reference
        // 2.9, so limits 2.8 and 3.0.
        return segments(context, StripedStand.boneRule(sex, weightKg));
    }

    public static List<SlideLineBarView.Segment> getProteinList(Context context) {
        return segments(context, StripedStand.proteinRule());
    }

    /** Obesity bands expressed in BMI, the value the page marks. */
    public static List<SlideLineBarView.Segment> getObsLevelList(Context context) {
        // Limits are 21.75 × 0.9, × 1.1 and × 1.2, that is 19.575, 23.925 and 26.1.
        return segments(context, StripedStand.obesityRule());
    }

    public static List<SlideLineBarView.Segment> getSubFatList(Context context, int sex) {
        return segments(context, StripedStand.subFatRule(sex));
    }

    // ---- advice; the bar already holds the same bands, so it is not changed here ----

    public static String getWeightAdvice(Context context, int sex, double heightCm, double weightKg,
                                         SlideLineBarView bar, TextView status) {
        // weightKg is placed against the same limits as getWeightList when both get equal sex and
        // height.
        return advice(context, StripedStand.weightRule(sex, heightCm), weightKg, status, WEIGHT_ADVICE);
    }

    public static String getBmiAdvice(Context context, double bmi, SlideLineBarView bar, TextView status) {
        return advice(context, StripedStand.bmiRule(), bmi, status, WEIGHT_ADVICE);
    }

    public static String getBMRAdvice(Context context, int sex, int age, double weightKg, int bmr,
                                      SlideLineBarView bar, TextView status) {
        // The int bmr widens to double; against the 1680 limit above, 1600 gives band 0 and
        // advice_bmr_low.
        return advice(context, StripedStand.bmrRule(sex, age, weightKg), bmr, status, BMR_ADVICE);
    }

    public static String getWaterAdvice(Context context, int sex, double water, SlideLineBarView bar, TextView status) {
        return advice(context, StripedStand.waterRule(sex), water, status, WATER_ADVICE);
    }

    public static String getFatAdvice(Context context, int sex, int age, double fat, SlideLineBarView bar,
                                      TextView status) {
        return advice(context, StripedStand.fatRule(sex, age), fat, status, FAT_ADVICE);
    }

    public static String getMuscleAdvice(Context context, int sex, double heightCm, double muscleKg,
                                         SlideLineBarView bar, TextView status) {
        // A man of 165 cm uses 44.0 and 52.4; exactly 170 cm still takes this middle row because
        // the check is <=.
        return advice(context, StripedStand.muscleRule(sex, heightCm), muscleKg, status, MUSCLE_ADVICE);
    }

    public static String getVFALAdvice(Context context, int vfal, SlideLineBarView bar, TextView status) {
        return advice(context, StripedStand.visceralRule(), vfal, status, VFAL_ADVICE);
    }

    public static String getBoneAdvice(Context context, int sex, double weightKg, double boneKg,
                                       SlideLineBarView bar, TextView status) {
        return advice(context, StripedStand.boneRule(sex, weightKg), boneKg, status, BONE_ADVICE);
    }

    public static String getProteinAdvice(Context context, double protein, SlideLineBarView bar, TextView status) {
        return advice(context, StripedStand.proteinRule(), protein, status, PROTEIN_ADVICE);
    }

    public static String getObsAdvice(Context context, double bmi, SlideLineBarView bar, TextView status) {
        // Obesity levels reuse WEIGHT_ADVICE by position: a BMI of 25 falls in band 2 (overweight)
        // and returns advice_weight_high.
        return advice(context, StripedStand.obesityRule(), bmi, status, WEIGHT_ADVICE);
    }

    public static String getSubFatAdvice(Context context, int sex, double subFat, SlideLineBarView bar,
                                         TextView status) {
        // subFatRule picks limits by sex, so a man (any sex but 0) at 12% is in band 1, standard.
        return advice(context, StripedStand.subFatRule(sex), subFat, status, SUB_FAT_ADVICE);
    }
}
