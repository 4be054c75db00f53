package com.galsatix.paperwork.manager;

import com.galsatix.paperwork.loginAndVip.model.User;

/**
 * Stand-in for the sign-in service (not rebuilt): nobody is signed in; only a test's own call
 * sets a user.
 */
public final class UserManager {
    private static final UserManager instance = new UserManager();
    private User user;

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return user != null;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
