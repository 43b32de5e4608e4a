/*
 * Plain holder for three public, mutable device-description string fields.
 */
package comon.bean;

public class Info {
    public String DeviceName = "";
    public String McuVersion = "";
    public String FileType = "";
}
