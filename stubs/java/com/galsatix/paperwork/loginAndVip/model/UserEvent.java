package com.galsatix.paperwork.loginAndVip.model;

/** Stand-in for the sign-in service's event (the service is not rebuilt): the user has changed. */
public final class UserEvent {
}
