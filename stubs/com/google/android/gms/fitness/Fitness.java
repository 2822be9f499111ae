/* Stand-in for Google Fit (com.google.android.gms.fitness), a sign-in and health-data service that is
   not served: only what this app calls. Not a Google Fit client: the values handed to it are kept in
   memory, in the order they arrived, so that they can be seen to have arrived. */
package com.google.android.gms.fitness;

import java.util.ArrayList;
import java.util.List;

public class Fitness {

    /** Body weight in kg. */
    public static final String TYPE_WEIGHT = "com.google.weight";
    /** Body fat in percent. */
    public static final String TYPE_BODY_FAT_PERCENTAGE = "com.google.body.fat.percentage";

    private static final List<DataPoint> received = new ArrayList<>();

    /** One value of one data type, measured at timeMillis. */
    public static class DataPoint {
        public final String type;
        public final float value;
        public final long timeMillis;

        DataPoint(String type, float value, long timeMillis) {
            this.type = type;
            this.value = value;
            this.timeMillis = timeMillis;
        }
    }

    /** Stores one value; callable from any thread. */
    public static synchronized void insertData(String type, float value, long timeMillis) {
        received.add(new DataPoint(type, value, timeMillis));
    }

    /** Everything stored so far, oldest first. */
    public static synchronized List<DataPoint> getReceived() {
        return new ArrayList<>(received);
    }
}
