package com.bravera.kudroneII.bean.request;

/**
 * New password by mailed code (email and code) or by the old password (oldPassword).
 */
public class ModifyPwdRequest {
    public String email;
    public String code;
    public String password;
    public String newPassword;
    public String oldPassword;
}
