package com.galsatix.paperwork.config;

/**
 * Contact details shown on the About page.
 */
public final class ContactInfo {
    public static final String serviceContact = "客服邮箱：service@example.com";
}
