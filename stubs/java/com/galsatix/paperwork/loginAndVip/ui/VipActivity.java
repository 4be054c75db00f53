package com.galsatix.paperwork.loginAndVip.ui;

/** Stand-in for the VIP page (VIP is a service that is not rebuilt). */
public class VipActivity extends RegisterActivity {
}
