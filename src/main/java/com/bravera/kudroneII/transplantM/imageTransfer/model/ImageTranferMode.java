/*
 * Three transfer modes, each paired with an integer code that getValue returns and fromValue maps
 * back to the constant.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.model;

public enum ImageTranferMode {
    ACS(0), FCS(1), RA(2);
    private int value = 0;

    private ImageTranferMode(int value) {    //    必须是private的，否则会报编译错误
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps 0, 1 and 2 to ACS, FCS and RA; any other integer, such as 7, yields ACS because that
     * default is set before the switch.
     */
    public static ImageTranferMode fromValue(int value) {
        ImageTranferMode mode = ImageTranferMode.ACS;
        switch (value) {
            case 0:
                mode = ImageTranferMode.ACS;
                break;
            case 1:
                mode = ImageTranferMode.FCS;
                break;
            case 2:
                mode = ImageTranferMode.RA;
                break;
        }
        return mode;
    }
}
