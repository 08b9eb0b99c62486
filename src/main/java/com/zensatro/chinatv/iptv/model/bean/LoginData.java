package com.zensatro.chinatv.iptv.model.bean;

/**
 * A session after login or registration; sendDay is the number of gift VIP days.
 */
public class LoginData {
    private String token;
    private UserInfo user;
    private int sendDay;

    public String getToken() {
        return token;
    }

    public UserInfo getUser() {
        return user;
    }

    public int getSendDay() {
        return sendDay;
    }
}
