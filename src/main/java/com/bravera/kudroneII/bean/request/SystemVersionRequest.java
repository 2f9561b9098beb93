package com.bravera.kudroneII.bean.request;

import java.util.List;

/**
 * Asks for the latest versions; one entry per product (verType 3 app, 4 firmware) with the
 * version now in use.
 */
public class SystemVersionRequest {
    public List<VersionsEntity> versions;

    public static class VersionsEntity {
        public int verType;
        public String version;
    }
}
