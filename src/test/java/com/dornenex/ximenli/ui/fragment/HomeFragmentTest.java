/*
 * Tests the home tab after a weighing. Records are stored the way the app stores them:
 * HTPeopleGeneral runs getBodyfatParameters, then DBManager.insertBodyFat saves the result. The
 * launched MainActivity is checked through its weight header, through its RecyclerView read as
 * "name value level" lines, and through its dialogs and switches. idle runs queued main-looper
 * work after each action, so posted UI updates land before the assertions. The clothes-weight
 * dialog, the unit-switch event, navigation taps, the first-run showcase and single-line row
 * layout are all covered.
 */
package com.dornenex.ximenli.ui.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.adapter.AutoRVAdapter;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.ui.activity.FamilyActivity_2;
import com.dornenex.ximenli.ui.activity.HistoryActivity;
import com.dornenex.ximenli.ui.activity.MainActivity;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;
import com.holtek.libHTBodyfat.HTPeopleGeneral;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private SettingManager settings;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        settings.setUid("u1");
        settings.setSex(1);
        settings.setAge(30);
        settings.setHeight(170);
    }


    /** Stores a record for uid u1 the way the app does after a weighing. */
    public static void store(SettingManager settings, double weight, int impedance) {
        // Height 170, sex 1 and age 30 match the values set in setUp, so stored and displayed
        // figures describe the same person.
        HTPeopleGeneral record = new HTPeopleGeneral(weight, 170, 1, 30, impedance);
        record.getBodyfatParameters();
        DBManager.insertBodyFat(record, settings, impedance, 0, "CF", RuntimeEnvironment.getApplication());
    }

    /** Starts the app from the launcher with a record of 65.3 kg and impedance 500 stored. */
    public static MainActivity openHome(SettingManager settings) {
        store(settings, 65.3, 500);
        MainActivity main = (MainActivity) TestSupport.launch();
        idle();
        return main;
    }

    static void idle() {
        // Runs everything queued on the main looper right now without moving the clock forward,
        // unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home list as "name value level" lines. */
    public static List<String> rows(MainActivity main) {
        // Only attached children are read, so rows scrolled off the screen would be missing.
        RecyclerView list = main.findViewById(R.id.rcv_home);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row without level text ends in a bare space, as in "Lean body mass 53.4kg ".
            rows.add(text(row, R.id.tv_fat_name) + " " + text(row, R.id.tv_fat_key) + " " + text(row, R.id.tv_level));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    @Test
    public void homeTabShowsTheNewestRecord() {
        main = openHome(settings);

        assertEquals("65.3", text(R.id.tv_weightValue));
        assertEquals("kg", text(R.id.tv_weightUint));
        assertEquals("79", text(R.id.tv_bodyScore));
        // Fourteen rows result from 65.3 kg and impedance 500 at height 170, sex 1 and age 30.
        assertEquals("[Weight 65.3kg Standard, BMI 22.6 Standard, Body fat 18.3% Standard, "
                + "Muscle mass 50.2kg Standard, Body water 39.5% Low, Visceral fat 5 Standard, "
                + "Bone mass 3.3kg Excellent, Basal metabolism 1599kcal Standard, Protein 10.7% Low, "
                + "Obesity level 22.6 Standard, Subcutaneous fat 13.7% Standard, Lean body mass 53.4kg , "
                + "Body age 28岁 , Body score 79分 ]", rows(main).toString());
        // Row 4 is Body water, graded Low, so its badge must carry the low-level background.
        View badge = ((RecyclerView) main.findViewById(R.id.rcv_home)).getChildAt(4).findViewById(R.id.tv_level);
        assertEquals(R.drawable.level_bg_low, shadowOf(badge.getBackground()).getCreatedFromResId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeRowsAndTheTrendsTitleFitOnOneLineOnTheDefaultPhoneScreen() {
        main = openHome(settings);

        RecyclerView list = main.findViewById(R.id.rcv_home);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_fat_name, R.id.tv_fat_key, R.id.tv_level}) {
                TextView text = list.getChildAt(i).findViewById(id);
                assertEquals(text.getText().toString(), 1, text.getLineCount());
            }
        }
        // The trends title is on the curve tab, which this click opens.
        main.findViewById(R.id.rb_curve).performClick();
        idle();
        assertEquals(1, ((TextView) main.findViewById(R.id.tv_weight)).getLineCount());
    }

    @Test
    public void aRecordWithoutImpedanceShowsOnlyWeightBmiAndObesity() {
        store(settings, 65.3, 0);
        main = (MainActivity) TestSupport.launch();
        idle();

        // Without impedance, only the weight-based rows remain and the score shows 0.
        assertEquals("[Weight 65.3kg Standard, BMI 22.6 Standard, Obesity level 22.6 Standard]", rows(main).toString());
        assertEquals("0", text(R.id.tv_bodyScore));
    }

    @Test
    public void aMeasurementShowsOnTheHomeTab() {
        main = openHome(settings);

        // A locked frame from the scale: 70.00 kg, impedance 480, unit kg.
        main.dealData("cf0000581be00100000000", null, 2);
        idle();

        assertEquals("70.0", text(R.id.tv_weightValue));
        assertTrue(rows(main).toString(), rows(main).get(0).startsWith("Weight 70.0kg"));
        // The frame is also saved as u1's newest record.
        assertEquals(70.0, DBManager.queryRecentlyBodyFatOne("u1").getWeightKg(), 0.001);
    }

    @Test
    public void clothesDialogRefusesEmptyAndTooHeavyAndStoresAGoodValue() {
        main = openHome(settings);

        main.findViewById(R.id.iv_switch).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText value = dialog.findViewById(R.id.et_putValue);
        // The dialog opens prefilled with "2.0" when nothing has been stored yet.
        assertEquals("2.0", value.getText().toString());
        value.setText("");
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        value.setText(".");
        dialog.findViewById(R.id.btn_pos).performClick();
        // Both an empty field and a lone "." are refused as empty.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        value.setText("12");
        dialog.findViewById(R.id.btn_pos).performClick();
        // 12 is outside the accepted range, so the dialog stays open.
        assertEquals("输入范围大于0且小于10 ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        value.setText("1.5");
        dialog.findViewById(R.id.btn_pos).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("1.5", text(R.id.tv_goToTheClothesValue));
        // The accepted value is stored as a string under "weight", and "isToStatus" turns the
        // switch on.
        assertEquals("1.5", SPUtils.get(main, "weight", ""));
        assertEquals(true, SPUtils.get(main, "isToStatus", false));
        assertTrue(main.findViewById(R.id.iv_switch).isSelected());

        // With the switch on, a tap turns it off instead of opening the dialog.
        main.findViewById(R.id.iv_switch).performClick();
        idle();
        assertEquals(false, SPUtils.get(main, "isToStatus", true));
        assertFalse(main.findViewById(R.id.iv_switch).isSelected());
    }

    @Test
    public void theListKeepsItsRowsWhenGivenItsOwnListAgain() {
        main = openHome(settings);
        AutoRVAdapter adapter = (AutoRVAdapter) ((RecyclerView) main.findViewById(R.id.rcv_home)).getAdapter();

        // Handing the adapter its own list must not empty it; the count stays at 14.
        adapter.setData(adapter.list);
        assertEquals(14, adapter.getItemCount());
    }

    @Test
    public void aCancelledClothesDialogLeavesTheSwitchOff() {
        main = openHome(settings);

        main.findViewById(R.id.iv_switch).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        idle();
        // Cancelling left the switch off, so this tap opens the dialog again.
        main.findViewById(R.id.iv_switch).performClick();
        idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, SPUtils.get(main, "isToStatus", false));
    }

    @Test
    public void unitSwitchRedrawsInPounds() {
        main = openHome(settings);

        settings.setWeightUnit(1);
        EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
        idle();

        assertEquals("lb", text(R.id.tv_weightUint));
        // 65.3 kg times about 2.2046 lb per kg is about 143.96, which shows as 144.0.
        assertEquals("144.0", text(R.id.tv_weightValue));
        assertTrue(rows(main).get(0), rows(main).get(0).startsWith("Weight 144.0lb"));
        assertTrue(text(R.id.tv_targetWeightValue), text(R.id.tv_targetWeightValue).endsWith("121.3lb"));
    }

    @Test
    public void weightOpensTheHistoryAndTheAvatarTheFamily() {
        main = openHome(settings);

        main.findViewById(R.id.rl_weight).performClick();
        idle();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_userIcon).performClick();
        idle();
        assertEquals(FamilyActivity_2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunShowcaseClosesOnATapAndDoesNotReturn() {
        main = openHome(settings);

        // find searches only the direct children of the decor view.
        FancyShowCaseView showCase = find((ViewGroup) main.getWindow().getDecorView());
        assertTrue(showCase != null);
        showCase.performClick();
        assertNull(find((ViewGroup) main.getWindow().getDecorView()));

        // A fresh launch must not show the showcase again, so its dismissal is remembered across
        // launches.
        main = (MainActivity) TestSupport.launch();
        assertNull(find((ViewGroup) main.getWindow().getDecorView()));
    }

    /**
     * Scans a single level, so a showcase nested deeper returns null.
     */
    private static FancyShowCaseView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof FancyShowCaseView) {
                return (FancyShowCaseView) group.getChildAt(i);
            }
        }
        return null;
    }
}
