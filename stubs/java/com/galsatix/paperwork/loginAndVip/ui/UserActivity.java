package com.galsatix.paperwork.loginAndVip.ui;

/** Stand-in for the user page (sign-in is a service that is not rebuilt). */
public class UserActivity extends RegisterActivity {
}
