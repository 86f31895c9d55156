package com.jaltavel.baselibrary.utils.http;

/**
 * Result callback of the user-info loader (MyUserInfoInit): same outcomes as {@link RequestBack}.
 */
public class RequestCallback extends RequestBack {
}
