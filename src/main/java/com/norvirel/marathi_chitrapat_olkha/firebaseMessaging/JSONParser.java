/*
 * Does a blocking HTTP round trip with HttpURLConnection and turns the reply text into a
 * JSONObject. Android refuses network access on the main thread, so callers must run it elsewhere.
 * Failures are printed to standard output instead of being thrown.
 */
package com.norvirel.marathi_chitrapat_olkha.firebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class JSONParser {

    /**
     * Sends params form-encoded (body for POST, query string for GET) and returns the reply as
     * JSON; a failed request or unreadable reply gives an empty object, never null.
     */
    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
        try {
            StringBuilder query = new StringBuilder();
            // Keys and values are URL-encoded as UTF-8 and joined with '&', so {a=1, b=x y} gives
            // "a=1&b=x+y". HashMap iteration order means the pairs may come out in any order.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }

            HttpURLConnection connection;
            // Any method string other than "POST" takes the GET branch.
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                // setDoOutput allows a request body; writing the bytes and closing the stream
                // sends it.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = connection.getOutputStream();
                os.write(query.toString().getBytes("UTF-8"));
                os.close();
            } else {
                // With no params the URL ends in a bare "?".
                connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }

            // On an HTTP error status getInputStream throws an IOException, which ends in the
            // empty object.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so each one is added back.
                reply.append(line).append('\n');
            }
            reader.close();
            connection.disconnect();
            System.out.println("JSON reply : " + reply);
            // A reply that isn't a JSON object, such as an array or empty text, throws
            // JSONException.
            return new JSONObject(reply.toString());
        } catch (IOException e) {
            System.out.println("JSON request error : " + e);
        } catch (JSONException e) {
            System.out.println("JSON parse error : " + e);
        }
        return new JSONObject();
    }
}
