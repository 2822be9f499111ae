package lorrara.lefu.com.lf_ble_sdk.utils;

import java.util.List;
import java.util.UUID;

/**
 * Service UUIDs and local name parsed from an advertisement (DataParserUtil.parseAdvertisedData).
 */
public class BleAdvertisementData {
    private final List<UUID> uuids;
    private final String name;

    public BleAdvertisementData(List<UUID> uuids, String name) {
        this.uuids = uuids;
        this.name = name;
    }

    /** The complete local name, or null when the advertisement has none. */
    public String getName() {
        return name;
    }

    public List<UUID> getUuids() {
        return uuids;
    }
}
