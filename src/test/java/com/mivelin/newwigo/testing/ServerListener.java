package com.mivelin.newwigo.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stub.server.StubServer;

/**
 * Starts the stand-in server (stubs/server) once for the whole test run, outside Robolectric's
 * sandbox. The app reaches it through the wigo.base.url setting that the pom passes.
 */
public class ServerListener extends RunListener {
    /** The running server, for tests that edit its seed data (through the system class loader). */
    static StubServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        String host = System.getProperty("stub.host", "127.0.0.2");
        try {
            server = StubServer.start(host);
        } catch (java.net.BindException e) {
            System.out.println("stand-in server already running on " + host);
        }
    }
}
