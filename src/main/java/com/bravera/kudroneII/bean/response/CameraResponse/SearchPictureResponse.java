/*
 * Serializable wrapper around one list of CapturePictureFile entries, with no methods.
 */
package com.bravera.kudroneII.bean.response.CameraResponse;

import java.io.Serializable;
import java.util.List;

public class SearchPictureResponse implements Serializable {
    public List<CapturePictureFile> capturepicture; //查询范围内的图片文件列表
}
