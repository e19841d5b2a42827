/*
 * Performs HTTP GET requests and returns the response body as one string. The constructor relaxes
 * StrictMode on the calling thread, tags its traffic and asks Google Play services to update the
 * security provider. fetchUrl opens and connects the connection, then reads the status; on 200 it
 * hands the input to readStream, which joins the body lines, and on failure it shows Toasts. The
 * connection and the last body live in fields, so calls on one instance must not overlap.
 */
package com.id.allcall.location.trackernumbreid.extras;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public final class NetworkClient {

    /**
     * Opened by fetchUrl and also read by readResponse; disconnected in fetchUrl's finally block.
     */
    private HttpURLConnection connection = null;
    private InputStreamReader responseReader;
    private InputStream responseStream = null;
    StrictMode.ThreadPolicy threadPolicy;
    private DataOutputStream requestWriter = null;
    private String lineEnd = "\r\n";
    private String twoHyphens = "--";
    private String boundary = "*****";
    private int responseCode = 0;
    private String responseMessage = "";
    /**
     * Last body read; fetchUrl clears it to "" only for a non-empty URL.
     */
    private String response;
    Activity activity;

    public NetworkClient(Activity activity) {
        this.activity = activity;
        // permitAll lets this thread do network I/O without StrictMode penalties, so fetchUrl can
        // run on the thread that built the client, including the main thread.
        threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        // Tags sockets opened by this thread for traffic accounting with the value 10000.
        TrafficStats.setThreadStatsTag(10000);

        try {
            SSLContext.getInstance("TLSv1.2");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            // Errors from updating the provider are only logged; requests still go ahead with the
            // existing one.
            ProviderInstaller.installIfNeeded(activity.getApplicationContext());

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the closing multipart boundary "--*****--\r\n", then reads the status and, on 200,
     * the body into response; it returns that field, so a reply other than 200 leaves the earlier
     * value.
     */
    private String readResponse() {
        String message = "";

        try {
            requestWriter.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            int code = connection.getResponseCode();
            message = connection.getResponseMessage();
            Log.i("uploadFile", "HTTP Response is : " + message + ": " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                responseReader = new InputStreamReader(connection.getInputStream());
                response = readStream(responseReader);
            }
            if (responseStream != null) {
                responseStream.close();
            }
            requestWriter.flush();
            requestWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG-Finish() Resp Error", e.getMessage());
        }

        return response;
    }

    /**
     * Joins lines with no separator, as readLine strips line endings: a body "a\nb\n" becomes
     * "ab".
     */
    private String readStream(InputStreamReader responseReader) {

        BufferedReader reader = null;
        StringBuilder builder = null;

        try {
            reader = new BufferedReader(responseReader);
            builder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

        } catch (IOException e) {
            Log.e("TAG", "convertStreamToString => " + e.getMessage());
            e.printStackTrace();
            // On a read error this also calls readResponse, whose result is thrown away. The
            // partial body is dropped, so the caller gets "" as for a failed fetch.
            readResponse();
            builder.setLength(0);

        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and the connection's
                // input stream.
                reader.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    /**
     * Returns the body of a 200 reply, "" for other replies or for failures once a non-empty URL
     * is given, and the unchanged response field for an empty URL, which is null on a new client.
     */
    public String fetchUrl(String requestUrl) {

        try {

            if (!requestUrl.equals("")) {
                response = "";
                URL url = new URL(requestUrl);
                Log.e("TAG", "Requested URL : " + requestUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                // 30000 ms: 30 seconds each for connecting and for waiting on data.
                connection.setReadTimeout(30000);
                connection.setConnectTimeout(30000);
                connection.connect();
            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
            // The Toast is posted to the UI thread so it can be shown when fetchUrl runs on a
            // worker thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NetworkClient.this.activity, "Network is not available, please check internet and try again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG-Connection Error", "" + e.getMessage());
        }

        // Runs even after a connection error; any exception here, such as from getResponseCode,
        // lands in the catch below, which shows a retry message.
        try {

            if (!requestUrl.equals("")) {

                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    responseCode = connection.getResponseCode();
                    responseMessage = connection.getResponseMessage();
                    Log.e("uploadFile", "HTTP Response is : " + responseMessage + ": " + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        responseReader = new InputStreamReader(connection.getInputStream());
                        response = readStream(responseReader);
                    }
                    if (responseStream != null) {
                        responseStream.close();
                    }
                } else {

                    String message;

                    // Only 503 and 504 get a message; any other status, such as 404, returns ""
                    // with no message.
                    switch (connection.getResponseCode()) {
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                            message = "Server unavailable, please try again.";
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            Log.e("CONNECTION => ", message);
                            break;

                        case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                            message = "Gateway timeout, please try again.";
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            Log.e("CONNECTION => ", message);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG-Resp Error", "" + e.getMessage());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NetworkClient.this.activity, "Please check internet and try again.", Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            // Releases the socket, also after a reply other than 200 whose body is not read.
            if (connection != null)
                connection.disconnect();
        }

        return response;
    }
}
