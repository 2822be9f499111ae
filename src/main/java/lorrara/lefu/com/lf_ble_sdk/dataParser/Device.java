package lorrara.lefu.com.lf_ble_sdk.dataParser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scale found by a scan or read from its device-information service.
 */
public class Device implements Parcelable {
    private String macAddress;
    private String name;
    private String deviceInfo;
    private String version;

    public Device(String macAddress, String name, String deviceInfo, String version) {
        this.macAddress = macAddress;
        this.name = name;
        this.deviceInfo = deviceInfo;
        this.version = version;
    }

    protected Device(Parcel in) {
        macAddress = in.readString();
        name = in.readString();
        deviceInfo = in.readString();
        version = in.readString();
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(macAddress);
        dest.writeString(name);
        dest.writeString(deviceInfo);
        dest.writeString(version);
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
