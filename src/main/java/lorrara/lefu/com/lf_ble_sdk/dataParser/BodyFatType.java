package lorrara.lefu.com.lf_ble_sdk.dataParser;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

/**
 * Callbacks for parsed scale data; BodyFatData does the parsing.
 */
public interface BodyFatType {

    /**
     * Parses one frame from the listener and reports it through the callbacks below.
     */
    void dealData(String data, Device device, int status, int sex, int age, int height);

    /** A reading that is not locked yet. */
    void measureUnstable(String weight, String unit, String scaleType);

    /** A locked reading, with the body-fat calculation for it. */
    void measureStable(HTPeopleGeneral htPeopleGeneral, String weight, String unit, String scaleType);

    void measureDeviceInfo(Device device);

    void measureError(int code);

    /** The status passed to dealData. */
    void connectStatus(int status);
}
