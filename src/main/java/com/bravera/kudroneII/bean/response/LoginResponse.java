package com.bravera.kudroneII.bean.response;

/**
 * Login reply (e-mail or social); userInfo carries the session token and the profile.
 */
public class LoginResponse extends BaseResponse {
    public UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * The profile as the server keeps it. gender: 0 male, 1 female, -1 not set; age is numeric
     * text; birthday is in epoch ms.
     */
    public static class UserInfoBean {
        public int id;
        public String token;
        public String invitecode;
        public String invitecodeUrl;
        public boolean isfirstlogin;
        public String avatar;
        public String nickname;
        public String name;
        public String email;
        public String note;
        public int gender;
        public String age;
        public long birthday;
        public String country;
        public String region;
        public String phone;
        public String address;
    }
}
