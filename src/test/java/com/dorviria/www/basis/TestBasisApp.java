package com.dorviria.www.basis;

import com.dorviria.server.ApiServer;

/**
 * Robolectric starts this instead of BasisApp (a "Test" + application class in the same package wins).
 * It starts the stand-in API server of stubs/server and points Constants.IP at it through the
 * "dorviria.api" setting before BasisApp (and so Constants) loads; then it is BasisApp unchanged.
 * One server per Robolectric sandbox.
 */
public class TestBasisApp extends BasisApp {
    public static ApiServer server;

    @Override
    public void onCreate() {
        // Only the first onCreate in a sandbox starts a server; the static field keeps later ones
        // on that same server.
        if (server == null) {
            server = new ApiServer();
            try {
                System.setProperty("dorviria.api", server.start(0));
            } catch (java.io.IOException e) {
                // onCreate cannot throw IOException, so a failed start is rethrown unchecked and
                // the test fails at startup.
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}
