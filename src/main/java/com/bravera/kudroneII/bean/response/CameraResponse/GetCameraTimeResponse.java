/*
 * Serializable holder of one public string field, time, with no methods.
 */
package com.bravera.kudroneII.bean.response.CameraResponse;

import java.io.Serializable;

public class GetCameraTimeResponse implements Serializable {
    public String time;
}
