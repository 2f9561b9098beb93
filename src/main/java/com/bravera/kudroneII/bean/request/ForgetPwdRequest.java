package com.bravera.kudroneII.bean.request;

/**
 * Asks the server to mail a verification code to this address.
 */
public class ForgetPwdRequest {
    public String email;
}
