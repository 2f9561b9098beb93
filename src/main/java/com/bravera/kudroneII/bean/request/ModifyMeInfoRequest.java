/*
 * Carries a profile edit to the server; the two field-setting constructors fill the same seven
 * fields, the longer one chaining to the shorter and adding email.
 */
package com.bravera.kudroneII.bean.request;

/**
 * Profile update. Gson leaves null fields out, and the server keeps what is not sent. gender: 0
 * male, 1 female; birthday: "yyyy-M-d".
 */
public class ModifyMeInfoRequest {
    public String avatar;
    public String email;
    public String nickname;
    /**
     * A primitive is never null, so gender is always sent, as 0 (male) when left unset.
     */
    public int gender;
    public String note;
    public String country;
    public String region;
    public String name;
    public String phone;
    public String birthday;
    /**
     * Like gender, age is always sent, as 0 when unset.
     */
    public int age;
    public String address;

    public ModifyMeInfoRequest() {
    }

    public ModifyMeInfoRequest(String avatar, String nickname, int gender, String country, String region, String birthday, int age) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.country = country;
        this.region = region;
        this.birthday = birthday;
        this.age = age;
    }

    public ModifyMeInfoRequest(String avatar, String nickname, int gender, String country, String region, String birthday, int age, String email) {
        this(avatar, nickname, gender, country, region, birthday, age);
        this.email = email;
    }
}
