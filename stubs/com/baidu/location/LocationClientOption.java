/* Stand-in for the Baidu location SDK's LocationClientOption. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType = "gcj02";
    int timeOut = 12000;
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Only stored: fixes come back as given, where the Baidu SDK converts them to this coordinate
     * type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /** Milliseconds between fixes; below 1000 the client reports once per start or request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
