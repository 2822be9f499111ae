package lorrara.lefu.com.lf_ble_sdk.utils;

import java.util.List;
import java.util.UUID;

/**
 * What is kept of an advertisement parsed by DataParserUtil.parseAdvertisedData: the local name (the
 * scanners read nothing else).
 */
public class BleAdvertisementData {
    private final String name;

    public BleAdvertisementData(List<UUID> uuids, String name) {
        this.name = name;
    }

    /** The complete local name, or null when the advertisement has none. */
    public String getName() {
        return name;
    }
}
