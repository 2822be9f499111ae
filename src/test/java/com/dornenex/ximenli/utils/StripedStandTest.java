/*
 * Checks StripedStand, which turns body measurements into level words, and level words into badge
 * drawables and text colours. Each index test feeds values just below and above a limit and
 * compares the whole list of levels, so a shifted limit shows up as one changed entry. The second
 * test shows that limits move with the extra arguments such as sex, age, height or weight. The
 * last test stores measurements through DBManager and checks that the stored obs level and the one
 * obsInt makes from the raw BMI give the same word.
 */
package com.dornenex.ximenli.utils;

import android.content.Context;
import android.graphics.Color;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.holtek.libHTBodyfat.HTPeopleGeneral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StripedStandTest {

    private Context context;
    private StripedStand stand;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        context = RuntimeEnvironment.getApplication();
        // getInstance takes the context used to read the level strings.
        stand = StripedStand.getInstance(context);
    }

    /**
     * One-method interface so each index method, whatever its other arguments, can be passed to
     * levels as a lambda over the measured value.
     */
    private interface Level {
        String of(double value);
    }

    /**
     * Maps values to levels in order, so the result lines up entry by entry with the expected
     * list.
     */
    private static List<String> levels(Level level, double... values) {
        List<String> list = new ArrayList<>();
        for (double value : values) {
            list.add(level.of(value));
        }
        return list;
    }

    @Test
    public void eachIndexChangesLevelAtItsLimits() {
        // With first argument 1 and height 170 the limits fall between 56.6 and 56.8, 69.2 and
        // 69.4, and 75.5 and 75.7; each pair inside one band repeats its level.
        assertEquals(Arrays.asList("Low", "Standard", "Standard", "High", "High", "Very high"),
                levels(v -> stand.weightLevel(1, 170, v), 56.6, 56.8, 69.2, 69.4, 75.5, 75.7));
        assertEquals(Arrays.asList("Low", "Standard", "High", "Very high"),
                levels(v -> stand.weightLevel(0, 160, v), 48.5, 48.7, 59.5, 64.9));
        // BMI limits are inclusive at the lower end: 18.5, 24 and 28 already belong to the next
        // level.
        assertEquals(Arrays.asList("Low", "Standard", "Standard", "High", "High", "Very high"),
                levels(stand::bmiLevel, 18.4, 18.5, 23.9, 24, 27.9, 28));
        // The obs detail uses Thin, Overweight and Obese in place of Low, High and Very high; 24.0
        // is already Overweight while 26.0 is not yet Obese.
        assertEquals(Arrays.asList("Thin", "Standard", "Standard", "Overweight", "Overweight", "Obese"),
                levels(v -> stand.getObsLevelDetail(context, v), 19.5, 19.6, 23.9, 24.0, 26.0, 26.2));
        assertEquals(Arrays.asList("Standard", "High", "High", "Very high"),
                levels(stand::visceralLevel, 9.9, 10, 14.9, 15));
        assertEquals(Arrays.asList("Low", "Standard", "Standard", "Excellent"),
                levels(stand::getProtein, 15.9, 16, 19.9, 20));
        // Water and subcutaneous fat limits change with the first argument, for example 50 with 1
        // against 45 with 0 for water.
        assertEquals(Arrays.asList("Low", "Standard", "High"), levels(v -> stand.waterLevel(1, v), 49.9, 50, 65));
        assertEquals(Arrays.asList("Low", "Standard", "High"), levels(v -> stand.waterLevel(0, v), 44.9, 45, 60));
        assertEquals(Arrays.asList("Low", "Standard", "High"), levels(v -> stand.subFatLevel(1, v), 8.5, 8.6, 16.7));
        assertEquals(Arrays.asList("Low", "Standard", "High"), levels(v -> stand.subFatLevel(0, v), 18.4, 18.5, 26.7));
    }

    @Test
    public void limitsFollowSexAgeHeightAndWeight() {
        // With first argument 1, 20 is High when the middle argument is 39 but Standard at 40, and
        // 12 turns Low at 60; with 0, 41 is Very high at 59 but High at 60.
        assertEquals(Arrays.asList("Standard", "High", "Standard", "Low", "Low", "Very high", "High"),
                Arrays.asList(stand.bftLevel(1, 39, 12), stand.bftLevel(1, 39, 20), stand.bftLevel(1, 40, 20),
                        stand.bftLevel(1, 60, 12), stand.bftLevel(0, 30, 20), stand.bftLevel(0, 59, 41),
                        stand.bftLevel(0, 60, 41)));
        // For muscle, 43.9 goes from Standard to Low as the middle argument moves from 159 to 160,
        // and 52.5 from Excellent to Standard between 170 and 171.
        assertEquals(Arrays.asList("Standard", "Low", "Excellent", "Standard", "Standard", "Low"),
                Arrays.asList(stand.muscleLevel(1, 159, 43.9), stand.muscleLevel(1, 160, 43.9),
                        stand.muscleLevel(1, 170, 52.5), stand.muscleLevel(1, 171, 52.5),
                        stand.muscleLevel(0, 149, 32), stand.muscleLevel(0, 150, 32)));
        // For bone, 2.5 turns Low when the middle argument reaches 60, and with first argument 0,
        // 2.0 turns from Excellent to Low between 44 and 45.
        assertEquals(Arrays.asList("Standard", "Low", "Excellent", "Excellent", "Low"),
                Arrays.asList(stand.boneLevel(1, 59, 2.5), stand.boneLevel(1, 60, 2.5), stand.boneLevel(1, 76, 3.4),
                        stand.boneLevel(0, 44, 2.0), stand.boneLevel(0, 45, 2.0)));
        // The same BMR value changes from Low to Standard as the second argument crosses 30, 50
        // and 18.
        assertEquals(Arrays.asList("Low", "Standard", "Low", "Standard", "Low", "Standard"),
                Arrays.asList(stand.bmrLevel(1, 29, 70, 1600), stand.bmrLevel(1, 30, 70, 1600),
                        stand.bmrLevel(1, 49, 70, 1520), stand.bmrLevel(1, 50, 70, 1520),
                        stand.bmrLevel(0, 17, 60, 1500), stand.bmrLevel(0, 18, 60, 1500)));
    }

    @Test
    public void eachLevelHasItsBadgeAndColour() {
        // levels, badges and colours are parallel arrays; Low and Thin share a badge and colour,
        // as do High and Overweight, and the too-high and Obese levels.
        int[] levels = {R.string.level_low, R.string.level_thin, R.string.level_standard, R.string.level_high,
                R.string.level_overweight, R.string.level_too_high, R.string.level_obese, R.string.level_excellent};
        int[] badges = {R.drawable.level_bg_low, R.drawable.level_bg_low, R.drawable.level_bg_standard,
                R.drawable.level_bg_high, R.drawable.level_bg_high, R.drawable.level_bg_too_high,
                R.drawable.level_bg_too_high, R.drawable.level_bg_excellent};
        int[] colours = {R.color.level_color_low, R.color.level_color_low, R.color.level_color_standard,
                R.color.level_color_high, R.color.level_color_high, R.color.level_color_too_high,
                R.color.level_color_too_high, R.color.level_color_excellent};
        for (int i = 0; i < levels.length; i++) {
            String level = context.getString(levels[i]);
            // getBackground and getBackgroundByDetail must agree for every level word; the colour
            // is compared as the resolved colour value, not the resource id.
            assertEquals(level, badges[i], StripedStand.getBackground(level, context));
            assertEquals(level, badges[i], StripedStand.getBackgroundByDetail(level, context));
            assertEquals(level, context.getColor(colours[i]), StripedStand.getTextViewColors(level, context));
        }
        // Unknown input falls back: null gives badge 0 and an empty word gives grey text.
        assertEquals(0, StripedStand.getBackground(null, context));
        assertEquals(Color.GRAY, StripedStand.getTextViewColors("", context));
    }

    @Test
    public void uploadedObsLevelReadsBackAsTheLocalRecordsLevel() {
        SettingManager settings = SettingManager.getInstance(context);
        List<String> local = new ArrayList<>();
        List<String> uploaded = new ArrayList<>();
        // Divided by 1.70 squared these weights give about 17.30, 19.57, 23.91, 24.22 and 26.09,
        // each close to an obs limit, so both paths must place them alike.
        double[] weights = {50, 56.55, 69.1, 70, 75.4};
        for (int i = 0; i < weights.length; i++) {
            // Each weight goes under its own uid so queryRecentlyBodyFatOne reads back exactly
            // that record.
            settings.setUid("u" + i);
            HTPeopleGeneral htb = new HTPeopleGeneral(weights[i], 170, 1, 30, 500);
            htb.getBodyfatParameters();
            DBManager.insertBodyFat(htb, settings, 500, 0, "CF", context);
            local.add(stand.getObsLevelDetail(context, DBManager.queryRecentlyBodyFatOne("u" + i).getObsLevel()));
            // The level from obsInt on the raw htBMI must match the level of the stored record.
            uploaded.add(stand.getObsLevelDetail(context, StripedStand.obsInt(htb.htBMI)));
        }
        assertEquals(Arrays.asList("Thin", "Standard", "Standard", "Overweight", "Obese"), local);
        assertEquals(local, uploaded);
    }
}
