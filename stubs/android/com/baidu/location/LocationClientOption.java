// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the
// members the app calls.
package com.baidu.location;

/**
 * How the client locates; the stand-in's fix has no coordinate type to choose.
 */
public class LocationClientOption {
    public void setCoorType(String coorType) {
    }
}
