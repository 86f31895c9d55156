package com.jaltavel.baselibrary.utils.http;

/**
 * {@link RequestBack} for callers that only care about success.
 */
public class SimpleRequestCallback extends RequestBack {
}
