package com.bravera.kudroneII.bean.response;

/**
 * Reply of the "me" profile read and update.
 */
public class UserInfoResponse extends BaseResponse {
    public LoginResponse.UserInfoBean userInfo;

    public LoginResponse.UserInfoBean getUserInfo() {
        return userInfo;
    }
}
