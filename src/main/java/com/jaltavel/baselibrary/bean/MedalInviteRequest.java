package com.jaltavel.baselibrary.bean;

/**
 * Declares no fields, so an instance carries no data beyond its type.
 */
public class MedalInviteRequest {

    public MedalInviteRequest() {
    }
}
