/*
 * Keeps a device's ad-targeting context for a live channel current on a remote GraphQL service.
 * The constructor copies credentials and app, device and channel values from a map into static
 * fields, then calls sendAdContext. That method queues a mutation on a background thread and
 * starts a ten-minute countdown whose finish calls it again, until stopTimer. Each request goes
 * through openGraphqlConnection, which attaches two freshly signed HS256 tokens: a day-long API
 * token describing device and app, and a five-minute token holding the MD5 of the exact body. The
 * fields are static, so the static token methods need a constructor to have run first.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;

import prefs.Preferences;
import signing.HmacKeys;
import tokens.TokenBuilders;

class SyncbakAdContext {
    /**
     * Static, so one set of values serves every instance and both static token builders; the most
     * recent constructor call wins.
     */
    private static String apiKey;
    private static String secret;
    private static String appName;
    private static String version;
    private static String deviceId;
    private static String channelId;
    private static String idfa;
    /**
     * Points at the countdown started by the latest sendAdContext call; each call replaces it.
     */
    private CountDownTimer timer;

    private Context context;

    /**
     * One worker thread, so queued sends run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static String createQuerySignature(String postBody) {
        long nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long expireInSeconds = nowInSeconds + 300;

        String hex;
        try {
            // Calculate a hex-encoded md5 of the graphql query body
            MessageDigest md  = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(postBody.getBytes());
            // Signum 1 reads the digest as a positive number; toString(16) then drops leading zero
            // nibbles, which the loop restores to the fixed 32 hex digits of a 16-byte MD5. A
            // digest whose first byte is 0x0a yields 31 digits and gets one 0 prepended.
            BigInteger bigInt = new BigInteger(1, digest);
            hex = bigInt.toString(16);
            while(hex.length() < 32) {
                hex = "0" + hex;
            }

        } catch(NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only rethrows the checked exception
            // unchecked.
            throw new RuntimeException(e);
        }

        // Claims
        Map<String, Object> claims = new HashMap<>();
        claims.put("deviceId", deviceId);
        claims.put("iat", nowInSeconds);
        claims.put("exp", expireInSeconds);
        claims.put("aud", "https://syncbak-api.aws.syncbak.com");
        // Binds the token to this body's digest, so the body must be sent exactly as hashed.
        claims.put("hash", hex);

        // Headers
        Map<String, Object> headers = new HashMap<>();
        headers.put("alg", "HS256");
        headers.put("kid", apiKey);
        headers.put("typ", "JWT");

        // Build the token fluently
        SecretKey key = HmacKeys.forSecret(secret.toString().getBytes(StandardCharsets.UTF_8));

        return TokenBuilders.create().withHeader(headers).withClaims(claims).signWith(key).build();
    }

    /**
     * Each key read here, packageName included, must map to a non-null value, or toString throws
     * NullPointerException and the fields after it keep their old values.
     */
    SyncbakAdContext(Context context, Map<String, Object> adContextObject) {
        this.context = context;
        apiKey = adContextObject.get("apiKey").toString();
        secret = adContextObject.get("secret").toString();
        appName = adContextObject.get("appName").toString();
        adContextObject.get("packageName").toString();
        version = adContextObject.get("version").toString();
        deviceId = adContextObject.get("deviceId").toString();
        channelId = adContextObject.get("channelId").toString();
        idfa = adContextObject.get("idfa").toString();

        sendAdContext();
    }

    static String getChannelId() {
        return channelId;
    }

    static String getAppName() {
        return appName;
    }

    public static String createApiToken() {
        long nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // 24 * 60 * 60 = 86400 seconds, so this token lasts a day against the query signature's
        // 300 seconds; issued at 1000, it expires at 87400.
        long expireInSeconds = nowInSeconds + (24 * 60 * 60);

        // Claims
        Map<String, Object> claims = new HashMap<>();
        claims.put("deviceId", deviceId);
        claims.put("iat", nowInSeconds);
        claims.put("exp", expireInSeconds);
        claims.put("aud", "https://syncbak-api.aws.syncbak.com");
        claims.put("deviceType", 2);
        claims.put("appPlatform", "android");
        claims.put("appName", appName);
        claims.put("appVersion", version);

        // Headers
        Map<String, Object> headers = new HashMap<>();
        headers.put("alg", "HS256");
        headers.put("kid", apiKey);
        headers.put("typ", "JWT");

        // Build the token fluently
        SecretKey key = HmacKeys.forSecret(secret.toString().getBytes(StandardCharsets.UTF_8));

        return TokenBuilders.create().withHeader(headers).withClaims(claims).signWith(key).build();
    }

    /**
     * Both tokens are built per call, so each request carries a current iat and a signature over
     * this exact body. Returns a connection whose request is already sent, for the caller to read
     * the response from; on IOException it logs and returns null.
     */
    public HttpURLConnection openGraphqlConnection(String postBody) {
        try {
            URL graphUrl = new URL("https://graphql-api.aws.syncbak.com/graphql");

            // Construct api-token and query-signature-token

            String apiToken = createApiToken();
            String querySignatureToken = createQuerySignature(postBody);

            // Headers, caching and method are set before getOutputStream, since HttpURLConnection
            // rejects such changes once the connection is made.
            HttpURLConnection client = (HttpURLConnection)graphUrl.openConnection();
            client.setRequestProperty("User-Agent", System.getProperty("http.agent"));
            client.setRequestProperty("api-token", apiToken);
            client.setRequestProperty("query-signature-token", querySignatureToken);
            client.setUseCaches(false);
            client.setDoOutput(true);

            client.setRequestMethod("POST");
            client.setRequestProperty("Content-Type", "application/json");

            client.getOutputStream().write(postBody.getBytes(StandardCharsets.UTF_8));

            // Closing the output stream completes the body; the response is read later through
            // getInputStream.
            client.getOutputStream().close();

            return client;
        } catch(IOException err) {
            Log.e("GDM", "There was an error in generateSyncbakRequest. Error: " + err.getMessage());
            return null;
        }
    }

    /**
     * Does nothing at all when context is null: no request and no timer. Otherwise the request
     * runs on the executor while the countdown starts on the calling thread, so a failed or
     * skipped send still schedules the next one.
     */
    void sendAdContext() {
        if (context != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Without a channel id the task sends nothing, though the timer below still
                    // repeats the check every ten minutes.
                    if (channelId == null || channelId.isEmpty()) {
                        return;
                    } else {
                        try {
                            String advertiserIdStr = "";

                            // A null or empty idfa is sent as an empty advertiserId with
                            // isPrivate:true; any other value is sent with isPrivate:false.
                            if (idfa == null || idfa.isEmpty()) {
                                advertiserIdStr = "advertiserId:\\\"\\\", isPrivate:true";
                            } else {
                                advertiserIdStr = "advertiserId:\\\"" + idfa + "\\\", isPrivate:false";
                            }

                            SharedPreferences prefs = Preferences.getDefault(context);
                            // Both values default to an empty string when the preference is
                            // absent.
                            String gppString = prefs.getString("IABGPP_HDR_GppString", "");
                            String gppSectionId = prefs.getString("IABGPP_GppSID", "");

                            // The body is JSON whose query string holds the GraphQL mutation, so
                            // the quotes around each argument are written escaped for JSON;
                            // channel id abc appears in the decoded query as liveChannelId:"abc".
                            String postBody = "{" +
                                    "\"query\": \"mutation { updateLiveChannelAdContext(" +
                                    "liveChannelId:\\\"" + channelId + "\\\", " +
                                    "appPlatform:ANDROID, " +
                                    "appName:\\\"" + appName + "\\\", " +
                                    "referrer:\\\"\\\", " +
                                    "appVersion:\\\"" + version + "\\\", " +
                                    "gppString:\\\"" + gppString + "\\\", " +
                                    "gppSectionId:\\\"" + gppSectionId + "\\\", " +
                                    advertiserIdStr + ") { code success message}}\"," +
                                    " \"variables\":{}" +
                                    "}";

                            Log.e("Syncbak PostBody", postBody);

                            HttpURLConnection channelRequest = openGraphqlConnection(postBody);

                            InputStream syncbakStream = new BufferedInputStream(channelRequest.getInputStream());
                            BufferedReader streamReader = new BufferedReader(new InputStreamReader(syncbakStream, StandardCharsets.UTF_8));
                            StringBuilder responseBuilder = new StringBuilder();
                            String inputStr;
                            while ((inputStr = streamReader.readLine()) != null)
                                responseBuilder.append(inputStr);

                            syncbakStream.close();

                            String response = responseBuilder.toString();
                            assert response != null;

                            Log.e("RESPONSE", responseBuilder.toString());

                            // Only a non-200 status gets a detailed log with the body; on 200 the
                            // task simply ends.
                            if (channelRequest.getResponseCode() != 200) {
                                Log.e("GDM", "There was an error in SendAdContext. Status Code: " + channelRequest.getResponseCode() + " Response Message: " + channelRequest.getResponseMessage() + " postBody: " + postBody);
                                return;
                            }

                        } catch (IOException err) {
                            Log.e("GDM", "There was an error in SendAdContext. IO: " + err.getMessage());
                        } catch (Exception err) {
                            Log.e("GDM", "There was an error in SendAdContext. Error: " + err.getMessage());
                        }
                    }
                }
            });

            // run timer
            timer = new CountDownTimer(600000, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("GDM", "Timer still working");
                }

                @Override
                public void onFinish() {
                    // Starts the next send and a new countdown, so the cycle repeats until
                    // stopTimer cancels the current one.
                    sendAdContext();
                }
            }.start();
        }
    }

    /**
     * Cancels only the latest countdown, so its onFinish never queues another send; a request
     * already on the executor still completes.
     */
    public void stopTimer() {
        timer.cancel();
    }
}
