/*
 * Logs in m1, saves two measurements computed from HTPeopleGeneral (one with impedance, one
 * without), and uploads them by running UpData2Service. It then snapshots the uploaded rows and
 * replaces all local records with one m1 row the server lacks and one row for another user.
 * Finally it runs the SQLite3Service that MainActivity starts and checks that m1's rows become
 * exactly the snapshot while u2's row stays.
 */
package com.dornenex.ximenli.service;

import android.app.Application;
import android.content.Intent;

import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.ui.activity.MainActivity;
import com.dornenex.ximenli.utils.SettingManager;
import com.holtek.libHTBodyfat.HTPeopleGeneral;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.LfServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SQLite3ServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        LfServer.start(Integer.getInteger("lf.server.port"));
        app = RuntimeEnvironment.getApplication();
        DBManager.setupDatabase("nationalEnergy.db", app);
        SettingManager settings = SettingManager.getInstance(app);
        settings.setEmail("ann@example.com");
        settings.setUid("m1");
        settings.setMainUid("m1");
        settings.setLoginStatus(true);
        settings.setAge(30);
        // The second record has impedance 0, so the upload covers both kinds of measurement.
        DBManager.insertBodyFat(new HTPeopleGeneral(70, 170, 1, 30, 500), settings, 500, 0, "CF", app);
        DBManager.insertBodyFat(new HTPeopleGeneral(62, 170, 1, 30, 0), settings, 0, 0, "CE", app);
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    @Test
    public void mainScreenBringsTheServersRecordsBackInPlaceOfTheLocalOnes() throws Exception {
        Intent upload = new Intent(app, UpData2Service.class);
        // onHandleIntent is called directly on the test thread; the uploads finish later, so the
        // test waits for the flag on the record at index 1.
        Robolectric.buildIntentService(UpData2Service.class, upload).create().get().onHandleIntent(upload);
        TestSupport.waitFor(() -> DBManager.queryBodyFatAll().get(1).getFlag() == 1);
        // The snapshot is taken after flagging, so the later comparison expects flag 1 on the
        // restored rows too.
        List<String> uploaded = describe(DBManager.queryBodyFatAll());
        DBManager.deleteBodyFatAll();
        // This m1 row must disappear when the server's records replace the local ones.
        insert("m1", 55);   // not on the server
        insert("u2", 90);   // another user's

        Robolectric.buildActivity(MainActivity.class).setup();
        // The first service MainActivity starts here must be SQLite3Service.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SQLite3Service.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(SQLite3Service.class, intent).create().get().onHandleIntent(intent);

        // Two m1 rows means the 55 kg row was removed and both server records were written back.
        TestSupport.waitFor(() -> DBManager.queryBodyFatByUid("m1").size() == 2);
        assertEquals(uploaded, describe(DBManager.queryBodyFatByUid("m1")));
        // Rows of other uids survive the replacement.
        assertEquals(90, DBManager.queryRecentlyBodyFatOne("u2").getWeightKg(), 0);
    }

    private static void insert(String uid, double weight) {
        BodyFat fat = new BodyFat();
        fat.setUid(uid);
        fat.setWeightKg(weight);
        DBManager.insertBodyFat(fat);
    }

    /** Every stored field but the row id and the scale type (not uploaded), one line per record, sorted. */
    private static List<String> describe(List<BodyFat> list) {
        List<String> lines = new ArrayList<>();
        for (BodyFat f : list) {
            lines.add(f.getUid() + " " + f.getTimeStamp() + " " + f.getInfoId() + " " + f.getFlag()
                    + " " + f.getSex() + " " + f.getAge() + " " + f.getHeight() + " " + f.getWeightKg() + " " + f.getBmi()
                    + " " + f.getFat() + " " + f.getWatercontent() + " " + f.getMuscleKg() + " " + f.getBoneKg()
                    + " " + f.getProtein() + " " + f.getVisceralfat() + " " + f.getMetabolize() + " " + f.getNofatWeightKg()
                    + " " + f.getSubFat() + " " + f.getStandardWeightKg() + " " + f.getObsLevel() + " " + f.getImpedance()
                    + " " + f.getBodyAge() + " " + f.getBodyType() + " " + f.getBodyScore());
        }
        // Sorting makes the comparison independent of the order each query returns rows in.
        Collections.sort(lines);
        return lines;
    }
}
