// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the
// members the app calls.
package com.baidu.location;

/**
 * How the client locates; the stand-in only keeps the coordinate type.
 */
public class LocationClientOption {
    private String coorType;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
