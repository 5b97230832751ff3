/*
 * Joins the parameters into a URL-encoded form body, posts it with 15 second connect and read
 * timeouts, and reads the whole reply as UTF-8. Replies with error status codes still return their
 * body text.
 */
package com.miverex.trackmee;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a form-encoded POST and returns the reply text, or "" when the request fails.
 */
public class RequestHandler {

    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // HashMap iteration order is unspecified, so field order in the body can vary. A null
            // value is sent as the text "null" through String.valueOf, and {"a": "1 2"} becomes
            // a=1+2.
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            // From 400 upward, getInputStream throws, so the error stream is read instead; it can
            // be null when the server sent no body.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a timeout, a bad URL or an I/O error, ends here with an empty
            // string.
            return "";
        } finally {
            // disconnect runs on every path, whether the request succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
