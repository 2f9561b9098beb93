package com.bravera.kudroneII.bean.request;

/**
 * Reports one share: 1 photo, 2 video, 3 invitation.
 */
public class ShareReportRequest {
    public int shareType;
}
