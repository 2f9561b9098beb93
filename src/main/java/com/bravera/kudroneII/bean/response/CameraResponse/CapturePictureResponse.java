/*
 * Serializable holder of one public string field, with no methods.
 */
package com.bravera.kudroneII.bean.response.CameraResponse;

import java.io.Serializable;

public class CapturePictureResponse implements Serializable {
    public String file;//拍照文件名称
}
