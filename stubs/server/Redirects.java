/*
 * Stand-in for the outside hosts the app names (the ip-api region lookup and the others listed in
 * stubs/server/redirects.properties): a java.net.URLStreamHandlerFactory, installed once per JVM
 * by StubServer.start(), sends every http/https request for a listed host to the stub server
 * (host -> path prefix on the stub); all other hosts keep the JDK's own handlers. It covers
 * everything that opens URLs through java.net.URL (Volley's HurlStack, HttpURLConnection, ExoPlayer's
 * DefaultHttpDataSource, Glide); clients that bypass java.net.URL (OkHttp) are not covered.
 */
package server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Locale;
import java.util.Properties;

final class Redirects implements URLStreamHandlerFactory {
    /** Set once a factory is installed in this JVM (by any class loader's copy of this class). */
    static final String INSTALLED = "stubserver.redirects.installed";

    private final String baseUrl;
    private final Properties hosts;
    /** URLs made before the factory is installed: they carry the JDK's own handlers. */
    private final URL defaultHttp, defaultHttps;

    private Redirects(String baseUrl, Properties hosts) throws MalformedURLException {
        this.baseUrl = baseUrl;
        this.hosts = hosts;
        this.defaultHttp = new URL("http://127.0.0.1/");
        this.defaultHttps = new URL("https://127.0.0.1/");
    }

    /** Installs the factory unless one is installed already; returns whether it is in place. */
    static synchronized boolean install(String baseUrl, Properties hosts) {
        if (System.getProperty(INSTALLED) != null) return true;
        try {
            URL.setURLStreamHandlerFactory(new Redirects(baseUrl, hosts));
            System.setProperty(INSTALLED, baseUrl);
            return true;
        } catch (Error | MalformedURLException e) {
            System.err.println("StubServer: could not install the URL redirects: " + e);
            return false;
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
            return new Handler(protocol.toLowerCase(Locale.ROOT));
        }
        return null;
    }

    /** The URL to open instead of u: the stub for a listed host, else u with the JDK handler. */
    URL target(URL u) throws MalformedURLException {
        String prefix = u.getHost() == null ? null : hosts.getProperty(u.getHost().toLowerCase(Locale.ROOT));
        if (prefix != null) {
            String path = u.getPath() == null ? "" : u.getPath();
            if (path.startsWith("/")) path = path.substring(1);
            if (prefix.startsWith("/")) prefix = prefix.substring(1);
            String spec = baseUrl + prefix + path + (u.getQuery() != null ? "?" + u.getQuery() : "");
            return new URL(defaultHttp, spec);
        }
        return new URL("https".equalsIgnoreCase(u.getProtocol()) ? defaultHttps : defaultHttp, u.toExternalForm());
    }

    private final class Handler extends URLStreamHandler {
        private final String protocol;

        Handler(String protocol) {
            this.protocol = protocol;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return target(u).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return target(u).openConnection(p);
        }

        @Override
        protected int getDefaultPort() {
            return "https".equals(protocol) ? 443 : 80;
        }
    }
}
