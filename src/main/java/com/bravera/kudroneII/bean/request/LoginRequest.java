package com.bravera.kudroneII.bean.request;

/**
 * Body of the e-mail login; lat and lng are the last location fix (0 when there is none).
 */
public class LoginRequest {
    public String email;
    public String password;
    public double lat;
    public double lng;
}
