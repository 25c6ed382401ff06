/*
 * Holds one string, strQrCodeCdk, which the constructor sets and a getter and setter expose.
 */
package com.ixnobex.cfgov.bean;

public class EventQrCodeData {

    String strQrCodeCdk = "";

    public EventQrCodeData(String strQrCodeCdk) {
        this.strQrCodeCdk = strQrCodeCdk;
    }

    public String getStrQrCodeCdk() {
        return strQrCodeCdk;
    }

    public void setStrQrCodeCdk(String strQrCodeCdk) {
        this.strQrCodeCdk = strQrCodeCdk;
    }
}
