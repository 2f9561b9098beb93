/*
 * Serializable holder of four public string fields; SearchPictureResponse keeps a list of these.
 */
package com.bravera.kudroneII.bean.response.CameraResponse;

import java.io.Serializable;

public class CapturePictureFile implements Serializable {
    public String date;
    public String path;
    public String gps;
    public String reserved;
}
