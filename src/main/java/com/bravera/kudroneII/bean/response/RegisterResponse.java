package com.bravera.kudroneII.bean.response;

/**
 * Registration reply; the account is then signed in by a separate login.
 */
public class RegisterResponse extends BaseResponse {
}
