package com.galsatix.paperwork.loginAndVip.model;

/** Stand-in for the sign-in service's user (the service is not rebuilt). */
public final class User {
    private final String loginType;
    private final String username;
    private final String nickName;

    public User(String loginType, String username, String nickName) {
        this.loginType = loginType;
        this.username = username;
        this.nickName = nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }
}
