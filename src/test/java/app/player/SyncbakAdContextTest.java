/*
 * Tests SyncbakAdContext against a local HTTPS GraphQL endpoint whose handler checks the api-token
 * and query-signature-token headers with the shared HMAC secret. It accepts a request only if the
 * signature's hash claim equals the MD5 of the exact body, and it records every body, accepted or
 * rejected, in requests for the tests to poll. serve and stop are static so that
 * LivePlayerViewTest can run its own handler on the same kind of server.
 */
package app.player;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncbakAdContextTest {
    /**
     * Keys.hmacShaKeyFor rejects keys shorter than 256 bits, so the secret must be at least 32
     * bytes long.
     */
    private static final String SECRET = "a-shared-secret-of-32-bytes-min!";
    /**
     * The same password opens both the PKCS12 key store and the key inside it.
     */
    private static final char[] PASS = "changeit".toCharArray();
    /**
     * Saved when the class loads so that stop can restore it after serve has replaced it.
     */
    private static final SSLSocketFactory SYSTEM_TLS = HttpsURLConnection.getDefaultSSLSocketFactory();
    // Requests the GraphQL server accepted (tokens valid, hash matching the body), or "rejected: " + body.
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private HttpsServer server;

    /**
     * An empty idfa stands for having no advertiser id, which leads to a private context.
     */
    private static Map<String, Object> params(String idfa) {
        Map<String, Object> p = new HashMap<>();
        p.put("apiKey", "key-1");
        p.put("secret", SECRET);
        p.put("appName", "News");
        p.put("packageName", "com.graytv.source");
        p.put("version", "5.1");
        p.put("deviceId", "dev-9");
        p.put("channelId", "ch-42");
        p.put("idfa", idfa);
        return p;
    }

    private static String md5(String s) {
        try {
            // BigInteger(1, ...) keeps the digest positive, and %032x pads it with leading zeros
            // to the full 32 hex digits.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Jws<Claims> parse(String token) {
        // parseSignedClaims throws a JwtException if the signature does not match this secret or
        // the token has expired; a missing header fails here too.
        return Jwts.parser().verifyWith(Keys.hmacShaKeyFor(SECRET.getBytes(UTF_8))).build().parseSignedClaims(token);
    }

    private static long lifetime(Claims c) {
        // The token's lifetime in seconds: 300 for a query signature and 86400 for an API token.
        return (c.getExpiration().getTime() - c.getIssuedAt().getTime()) / 1000;
    }

    /** The mutation as sent, written with ' for each " of the body. */
    private static String mutation(String gpp, String sid, String advertiser) {
        // Each ' becomes " and each \' becomes \", which gives the escaped quotes the GraphQL text
        // has inside the JSON body.
        return ("{'query': 'mutation { updateLiveChannelAdContext(liveChannelId:\\'ch-42\\', appPlatform:ANDROID, "
                + "appName:\\'News\\', referrer:\\'\\', appVersion:\\'5.1\\', gppString:\\'" + gpp + "\\', gppSectionId:\\'"
                + sid + "\\', " + advertiser + ") { code success message}}', 'variables':{}}").replace('\'', '"');
    }

    /** Answers as the GraphQL server: checks both tokens against the body, then reports the channel updated. */
    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        // Captures the channel id from after liveChannelId:\" up to the next backslash.
        Matcher channel = Pattern.compile("updateLiveChannelAdContext\\(liveChannelId:\\\\\"([^\\\\]*)").matcher(body);
        boolean ok;
        try {
            parse(exchange.getRequestHeaders().getFirst("api-token"));
            // The hash is compared with the MD5 of the body exactly as received, so any difference
            // in spacing or order makes the request rejected.
            ok = channel.find() && md5(body).equals(
                    parse(exchange.getRequestHeaders().getFirst("query-signature-token")).getPayload().get("hash"));
        } catch (RuntimeException e) {
            ok = false;
        }
        // group(1) is read only when ok is true, and ok requires that find() succeeded.
        byte[] out = (ok ? "{\"data\":{\"updateLiveChannelAdContext\":{\"code\":200,\"success\":true,\"message\":\"Ad context updated for "
                + channel.group(1) + "\"}}}" : "{\"errors\":[{\"message\":\"Unauthorized\"}]}").getBytes(UTF_8);
        exchange.sendResponseHeaders(ok ? 200 : 401, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
        // The request is recorded after the exchange is closed, so a polled body means its answer
        // has already gone out.
        requests.add(ok ? body : "rejected: " + body);
    }

    /**
     * Serves /graphql over HTTPS on 127.0.0.1:443, where -Djdk.net.hosts.file maps the GraphQL host names, with the
     * certificate keytool makes in the build, which HttpsURLConnection then trusts until stop.
     */
    static HttpsServer serve(HttpHandler handler) throws Exception {
        // The key store is read from the test resources.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = SyncbakAdContextTest.class.getResourceAsStream("/server.p12")) {
            keys.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so a client built from this context trusts the
        // server's own certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // A backlog of 0 tells HttpServer to use the system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/graphql", handler);
        server.start();
        // This setting is global for the JVM and affects every later HttpsURLConnection until stop
        // resets it.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return server;
    }

    static void stop(HttpsServer server) {
        // stop(0) closes the server without waiting for open exchanges to finish.
        HttpsURLConnection.setDefaultSSLSocketFactory(SYSTEM_TLS);
        server.stop(0);
    }

    @Before
    public void startServer() throws Exception {
        server = serve(this::answer);
    }

    @After
    public void stopServer() {
        stop(server);
    }

    @Test
    public void tokensAreSignedWithTheSecretUnderTheApiKey() {
        // The constructor stores the parameters that the static token methods then read; a null
        // context is enough for that.
        new SyncbakAdContext(null, params(""));
        Jws<Claims> signature = parse(SyncbakAdContext.createQuerySignature("{\"query\":\"q\"}"));
        assertEquals("key-1", signature.getHeader().getKeyId());
        assertEquals(md5("{\"query\":\"q\"}"), signature.getPayload().get("hash"));
        assertEquals(300, lifetime(signature.getPayload()));
        Jws<Claims> api = parse(SyncbakAdContext.createApiToken());
        assertEquals("key-1", api.getHeader().getKeyId());
        assertEquals("dev-9", api.getPayload().get("deviceId"));
        assertEquals("News", api.getPayload().get("appName"));
        assertEquals(24 * 60 * 60, lifetime(api.getPayload()));
    }

    @Test
    public void postsTheAdContextEveryTenMinutesUntilStopped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the constructor reads both GPP values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("IABGPP_HDR_GppString", "DBABMA~CPXxRfAPXxRfA").putString("IABGPP_GppSID", "2").commit();
        SyncbakAdContext adContext = new SyncbakAdContext(app, params("ad-id-1"));
        String expected = mutation("DBABMA~CPXxRfAPXxRfA", "2", "advertiserId:\\'ad-id-1\\', isPrivate:false");
        // The first post goes out at construction without the clock moving, and it arrives on the
        // server's thread, hence the timed poll.
        assertEquals(expected, requests.poll(10, SECONDS));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertNull(requests.poll(1, SECONDS));
        // Posts repeat once ten minutes have passed in total: none at 9 minutes, one at 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(expected, requests.poll(10, SECONDS));

        adContext.stopTimer();
        // After stopTimer, twenty more minutes produce no post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertNull(requests.poll(1, SECONDS));
    }

    @Test
    public void withoutAnAdvertiserIdTheContextIsPrivate() throws Exception {
        // Even when the timer is stopped right away, the first post still goes out; without stored
        // GPP values, both GPP fields are sent empty.
        new SyncbakAdContext(RuntimeEnvironment.getApplication(), params("")).stopTimer();
        assertEquals(mutation("", "", "advertiserId:\\'\\', isPrivate:true"), requests.poll(10, SECONDS));
    }
}
