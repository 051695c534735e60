// Stand-in for the maker library's HTTP client: one blocking HttpURLConnection request per call,
// answering with the status code and body text.
package plobalapps.android.baselib.network;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import plobalapps.android.baselib.models.ServerResponse;

public class NetworkManager {
    private static NetworkManager instance;

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Sends body (if any) with the given content type, method, access token (sent as Authorization
     * when not empty) and extra headers. Connection failures throw IOException.
     */
    public ServerResponse request(String url, String contentType, String method, String accessToken,
                                  String body, ContentValues headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            if (!TextUtils.isEmpty(contentType)) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (!TextUtils.isEmpty(accessToken)) {
                connection.setRequestProperty("Authorization", accessToken);
            }
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.getAsString(key));
                }
            }
            if (body != null && !"GET".equalsIgnoreCase(method)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                in.close();
            }
            return new ServerResponse(status, text.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
