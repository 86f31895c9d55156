package com.talvevio.ydd;

import backend.BackendServer;

/**
 * Starts the backend stand-in once per JVM on a free loopback port and points the app's settings at it, before
 * the app's Application starts: the API domain ({@code app.domain}), the IM exchange and the OSS store.
 */
public final class Backend {
    public static BackendServer server;

    public static synchronized BackendServer start() throws java.io.IOException {
        String running = System.getProperty("app.domain");
        if (server == null && running == null) {
            server = BackendServer.start(0);
            System.setProperty("app.domain", server.baseUrl());
            System.setProperty("im.standin.url", server.baseUrl());
            System.setProperty("oss.standin.url", server.baseUrl());
        }
        return server;
    }
}
