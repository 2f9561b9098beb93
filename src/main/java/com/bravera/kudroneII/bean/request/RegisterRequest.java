package com.bravera.kudroneII.bean.request;

/**
 * Body of the e-mail registration.
 */
public class RegisterRequest {
    public String email;
    public String password;
}
