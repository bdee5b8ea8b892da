/*
 * Runs the server-line test against a live local HTTPS server and a port with nothing listening,
 * and checks which line each run reports to JS.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsServer;

import java.net.ServerSocket;

import org.junit.Test;

public class LineTest extends GameHarness {
    private static final String FOUND = "window.AppNativeJSCallback.js_findBestConnectIpCallback(\"android\",\"";

    /** One test, in this order: the first line found stays the found one for the app's life. */
    @Test
    public void lineTestReportsALineInEveryCase() throws Exception {
        HttpsServer server = startGameServer();
        String up = "localhost:" + server.getAddress().getPort();
        // freePort binds port 0, reads the port it got and closes the socket, so nothing listens
        // there afterwards.
        String down = "localhost:" + freePort();
        try {
            AppActivity.startLineTest("[\"https://" + down + "\",\"https://" + up + "\"]");
            assertEquals(FOUND + up + "\");", awaitScript(FOUND));

            AppActivity.startLineTest("[\"https://" + down + "\",\"https://" + up + "/missing\"]");
            assertEquals(FOUND + "https://" + down + "\");", awaitScript("https://" + down));

            AppActivity.startLineTest("no list");
            idle();
            assertEquals(FOUND + "https://" + down + "\");", scripts().get(scripts().size() - 1));
            assertEquals(3, scripts().size() - scripts().indexOf(FOUND + up + "\");"));

            AppActivity.startLineTest("[\"https://localhost:port\",\"https://" + down + "\"]");
            // A port that is not a number is still reported exactly as given.
            assertEquals(FOUND + "https://localhost:port\");", awaitScript("localhost:port"));
        } finally {
            // A delay of 0 stops the server at once, even when an assertion above has failed.
            server.stop(0);
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
