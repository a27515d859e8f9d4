/*
 * Getter only; Gson fills result by reflection, and it is null when the key is missing.
 */
package com.melvalin.astonenglish.ui.bean;

/** Confirmation/device_code reply: result "success" once the device code is stored. */
public class UpLoadDeviceBean {
    private String result;

    public String getResult() {
        return result;
    }
}
