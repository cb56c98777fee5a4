package com.galravel.insurance.media;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import com.galravel.insurance.api2.StubBackend;

import java.util.function.BooleanSupplier;

/** waiting for the app's answers, and looking at its screens */
final class MediaTests {
    private MediaTests() {
    }

    /** runs the main looper (its clock too, for posted delays) while the network and Glide threads work */
    static void idleUntil(BooleanSupplier done) {
        StubBackend.idleUntil(done);
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** a loopback file server: body for every path, 404 for paths with "missing" */
    static String serve(byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean missing = ex.getRequestURI().getPath().contains("missing");
            ex.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!missing) out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
