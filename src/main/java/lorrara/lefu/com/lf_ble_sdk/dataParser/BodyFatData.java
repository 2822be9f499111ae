/*
 * Decodes hex-string scale frames into weight and body-fat results and hands them to the measure
 * callbacks. dealData is the only entry point: it reports the device, picks a handler by frame
 * length and prefix, and then reports the connection status. Each handler cuts out the
 * 22-character payload where needed and reads weight, unit and lock state through DataParserUtil.
 * For locked frames it also builds an HTPeopleGeneral from sex, age, height and impedance. Two
 * fields carry state between calls so that repeated locked 88-character frames are throttled.
 */
package lorrara.lefu.com.lf_ble_sdk.dataParser;

import android.text.TextUtils;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

import lorrara.lefu.com.lf_ble_sdk.constant.BLEConstant;

/**
 * Function: BodyFatData
 */
public abstract class BodyFatData implements BodyFatType {
    /**
     * lastBroadcastData:上一个广播数据.
     */
    private String lastBroadcastData = "";
    /**
     * lastReceiveTime:最后一次接收时间.
     */
    private long lastReceiveTime = 0;

    /**
     * 处理体脂数据.
     *
     * @param data 体脂数据
     */
    private void handleBodyFatData(String data, int sex, int age, double height) {
        // The frame here is a raw 22- or 40-character CF frame, so every offset applies to it
        // directly.
        double weight = DataParserUtil.getWeightValue(data);
        String unit = DataParserUtil.getWeightUnit(data);
        String type = DataParserUtil.getScaleType(data);
        if (DataParserUtil.isLockData(data)) { // 被锁定
            int impedance = DataParserUtil.getImpedance(data);
            HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(weight, height,
                    sex, age, impedance);
            // A non-zero result goes to measureError, and measureStable still follows with the
            // same HTPeopleGeneral, so one frame can produce both callbacks.
            int parameters = htPeopleGeneral.getBodyfatParameters();
            if (parameters != 0) {
                measureError(parameters);
            }
            if (type.equals("CA")) {
                measureStable(htPeopleGeneral, DataParserUtil.getEnergyScaleWeight(data), unit, DataParserUtil.getScaleType(data));
            } else {
                measureStable(htPeopleGeneral, DataParserUtil.getHealthScaleWeight(data), unit, DataParserUtil.getScaleType(data));
            }
        } else { //未锁定
            if (type.equals("CA")) {
                measureUnstable(DataParserUtil.getEnergyScaleWeight(data), unit, DataParserUtil.getScaleType(data));
            } else {
                measureUnstable(DataParserUtil.getHealthScaleWeight(data), unit, DataParserUtil.getScaleType(data));
            }
        }
    }

    /**
     * 处理锁定的数据.
     *
     * @param data Data
     * @param age Age
     */
    private void handleLockedBodyFatData(String data, int sex, int age, int height) {
        // The 88-character frame holds its 22-character payload at characters 38-60, and every
        // later offset refers to that slice.
        data = DataParserUtil.getEnergyScaleBroadcastData(data);
        double weight = DataParserUtil.getWeightValue(data);
        String unit = DataParserUtil.getWeightUnit(data);
        if (DataParserUtil.isLockData(data)) {
            if (!data.equals(BLEConstant.DISABLE_DATA)) {
                // A locked payload is reported when nothing is stored yet, when it differs from
                // the last one, or when more than 3000 ms have passed since the last one was
                // stored. An identical frame 1 s later is therefore dropped, while the same frame
                // 4 s later is reported again.
                if (lastBroadcastData.equals("")
                        || !lastBroadcastData.equals(data)
                        || (System.currentTimeMillis() - lastReceiveTime) > 3000) {
                    lastBroadcastData = data;
                    lastReceiveTime = System.currentTimeMillis();
                    int impedance = DataParserUtil.getImpedance(data);
                    HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(weight,
                            height, sex, age, impedance);
                    int parameters = htPeopleGeneral.getBodyfatParameters();
                    if (parameters != 0) {
                        measureError(parameters);
                    }
                    measureStable(htPeopleGeneral,
                            DataParserUtil.getHealthScaleWeight(lastBroadcastData),
                            unit, DataParserUtil.getScaleType(data));
                }
            }
        } else { //未锁定数据
            String weightData = DataParserUtil.getHealthScaleWeight(data);
            // Only CF and CE prefixes produce an unstable reading; other prefixes are dropped
            // without a callback.
            if (data.toUpperCase().startsWith("CF")) {
                measureUnstable(weightData, unit, "CF");
            } else if (data.toUpperCase().startsWith("CE")) {
                measureUnstable(weightData, unit, "CE");
            }
        }
    }

    /**
     * 处理健康称数据.
     *
     * @param data Data
     */
    private void handleHealthScaleData(String data) {
        data = DataParserUtil.getHealthScaleBroadcastData(data);
        if (data.toUpperCase().startsWith("CF")) {
            // Weight and unit come from the energy-scale readers, whose unit labels differ from
            // getWeightUnit's; for example, code 07 gives ml rather than ml(water).
            measureUnstable(DataParserUtil.getEnergyScaleWeight(data), DataParserUtil.getEnergyScaleUnit(data), "CF");
        }
    }

    /**
     * 处理能量称数据.
     *
     * @param data Data
     */
    private void handleEnergyScaleData(String data) {
        data = DataParserUtil.getEnergyScaleBroadcastData(data);
        // Only CA-prefixed payloads are reported; anything else in an 84-character frame is
        // ignored.
        if (data.toUpperCase().startsWith("CA")) {
            String weightData = DataParserUtil.getEnergyScaleWeight(data);
            measureUnstable(weightData, DataParserUtil.getEnergyScaleUnit(data), "CA");
        }
    }

    @Override
    public void dealData(String data, Device device, int status, int sex, int age, int height) {
        // Device info is reported before any data check, so it is delivered even when the frame is
        // empty.
        if (device != null) {
            measureDeviceInfo(device);
        }

        // An empty or null frame returns here, so connectStatus is not called for it.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Short frames are flagged with error code 5 but not rejected; they still fall through to
        // handleHealthScaleData.
        if (data.length() < 22) {
            measureError(5);
        }
        // CF010100000E020BE20024
        if ((data.length() == 22 || data.length() == 40)
                && data.toUpperCase().startsWith("CF")) {
            handleBodyFatData(data, sex, age, height);
        } else if (data.length() == 84) {
            handleEnergyScaleData(data);
        } else if (data.length() == 88) {
            handleLockedBodyFatData(data, sex, age, height);
        } else {
            handleHealthScaleData(data);
        }
        connectStatus(status);
    }
}
