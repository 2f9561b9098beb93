package com.bravera.kudroneII.bean.response;

/**
 * Reply to a share report; only its head is read.
 */
public class ShareNumberResponse extends BaseResponse {
}
