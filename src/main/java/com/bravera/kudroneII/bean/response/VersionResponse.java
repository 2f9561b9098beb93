package com.bravera.kudroneII.bean.response;

import java.util.List;

/**
 * Latest versions, one entry per verType asked for.
 */
public class VersionResponse extends BaseResponse {
    private List<VersionsResponseEntity> versions;

    public List<VersionsResponseEntity> getVersions() {
        return versions;
    }

    /**
     * updateFlag 1: a newer version is at dlUrl; 0: the one in use is the latest.
     */
    public static class VersionsResponseEntity {
        public int verType;
        public int updateFlag;
        public String version;
        public String versionInfo;
        public String versionInfoEnglish;
        public String dlUrl;
    }
}
