/*
 * Serializable wrapper around one list of RecordVideoFile entries, with no methods.
 */
package com.bravera.kudroneII.bean.response.CameraResponse;

import java.io.Serializable;
import java.util.List;

public class SearchVideoResponse implements Serializable {
    public List<RecordVideoFile> recordfiles; //查询范围内的录像文件列表
}
