package com.bravera.kudroneII.bean.request;

/**
 * The code typed in, checked against the one mailed to email.
 */
public class VerifyEmailCodeRequest {
    public String code;
    public String email;
}
