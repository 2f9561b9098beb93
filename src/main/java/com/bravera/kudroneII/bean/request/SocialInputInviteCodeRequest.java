package com.bravera.kudroneII.bean.request;

/**
 * Body of an AsyncApi call the app never makes; no fields are set anywhere.
 */
public class SocialInputInviteCodeRequest {
}
