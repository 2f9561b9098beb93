package com.bravera.kudroneII.bean.response;

/**
 * Head of every backend reply. A refused request still comes as HTTP 200 with isSuccess false and
 * the reason in three languages; statusCode "F008" means the token is no longer valid.
 */
public class BaseResponse {
    public Res res;

    public static class Res {
        public boolean isSuccess;
        public String statusCode;
        public String description;//中文
        public String descriptionEnglish;
        public String descriptionJp;
    }
}
