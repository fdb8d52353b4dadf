/*
 * Runs a local HTTP server around each test as a JUnit rule. before reads the file once, installs
 * the dispatcher, starts the server, and only then sets cop.api.url, because the URL carries the
 * port chosen at start. after shuts the server down.
 */
package com.renbenor.cop;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * The church data server for a test: serves the stand-in's cop.json, or fails, at the URL the
 * app's cop.api.url setting names.
 */
public class ChurchServer extends ExternalResource {
    final MockWebServer server = new MockWebServer();
    /**
     * volatile because tests set it on the test thread while the dispatcher reads it on
     * MockWebServer's own threads; a change applies from the next request on.
     */
    volatile boolean failing;

    @Override
    protected void before() throws IOException {
        // Read relative to the working directory; a missing file throws here and fails the test
        // before it runs.
        String churches = new String(Files.readAllBytes(Paths.get("stubs/server/cop.json")), StandardCharsets.UTF_8);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path also gets a 500, so a request to the wrong endpoint fails as
                // visibly as a failing server.
                if (failing || !request.getPath().equals("/cop.json")) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBody(churches);
            }
        });
        server.start();
        System.setProperty("cop.api.url", server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
