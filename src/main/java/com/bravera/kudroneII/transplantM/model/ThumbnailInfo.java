package com.bravera.kudroneII.transplantM.model;

import java.util.List;

/**
 * One page of the TF card listing (PARAM of the TF_MEDIA_GET reply), read with Gson. The field
 * names are the JSON keys.
 */
public class ThumbnailInfo {
    //1 照片，2 视频
    private int filetype;
    //本页条数
    private int pagesize;
    private List<FilelistEntity> filelist;

    public int getFiletype() {
        return filetype;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<FilelistEntity> getFilelist() {
        return filelist;
    }

    public static class FilelistEntity {
        //卡上的文件名，如 "190502_1200.jpg"
        private String name;

        public String getName() {
            return name;
        }
    }
}
