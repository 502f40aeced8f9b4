package com.zaltavia.core.main.data;

/** The device's identity, as DeviceInfoUtils.getDeviceInfoJson describes it, for the device login. */
public class DeviceIdDada {
    public String android_id;
    public String brand;
    public String model;
    public String system_version;
}
