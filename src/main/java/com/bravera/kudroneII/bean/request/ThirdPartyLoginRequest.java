package com.bravera.kudroneII.bean.request;

/**
 * Login with a social account. gender: 0 male, 1 female; provider: 1 QQ, 2 WeChat, 4 Facebook,
 * 5 Twitter; expire: the token's expiry in ms, as text.
 */
public class ThirdPartyLoginRequest {
    public String unionId;
    public String openId;
    public String nickname;
    public int gender;
    public String birthday;
    public String address;
    public String avatar;
    public int provider;
    public String expire;
    public String email;
    public double lat;
    public double lng;
}
