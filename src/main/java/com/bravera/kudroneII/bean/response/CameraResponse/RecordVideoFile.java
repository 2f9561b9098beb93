/*
 * Serializable holder of six public string fields; SearchVideoResponse keeps a list of these
 * entries.
 */
package com.bravera.kudroneII.bean.response.CameraResponse;

import java.io.Serializable;

public class RecordVideoFile implements Serializable {
    public String starttime;
    public String endtime;
    public String thumb;
    public String gps;
    public String reserved;
    public String filename;
}
