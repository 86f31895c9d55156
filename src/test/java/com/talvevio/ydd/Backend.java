package com.talvevio.ydd;

import backend.BackendServer;

/**
 * Starts the backend stand-in once per class loader on a free loopback port and points the app's settings at it, before
 * the app's Application starts: the API domain ({@code app.domain}), the IM exchange and the OSS store. Robolectric gives
 * tests of another graphics mode a class loader of their own: their app and their {@code server} are another pair.
 */
public final class Backend {
    public static BackendServer server;

    public static synchronized BackendServer start() throws java.io.IOException {
        if (server == null) server = BackendServer.start(0);
        System.setProperty("app.domain", server.baseUrl());
        System.setProperty("im.standin.url", server.baseUrl());
        System.setProperty("oss.standin.url", server.baseUrl());
        return server;
    }
}
