/*
 * Writes a multipart/form-data POST by hand: each text field, then each file streamed from disk,
 * then the closing boundary, all on the connection's output stream. Either map may be null, which
 * just leaves out its parts. connPost returns whether the response code is 200. Any exception,
 * such as a bad URL, an unreadable file or a timeout, becomes false.
 */
package com.obvimex.www.util.storage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts fields and files as multipart/form-data; connPost is true when the server answers HTTP 200.
 */
public class HttpPostUtils {
    /**
     * Fixed delimiter written between parts; the Content-Type header carries it without the two
     * leading dashes that each part line adds.
     */
    private static final String BOUNDARY = "----HttpPostUtilsBoundary";
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> filePaths;

    public HttpPostUtils(String url, Map<String, String> params, Map<String, String> filePaths) {
        this.url = url;
        this.params = params;
        this.filePaths = filePaths;
    }

    public boolean connPost() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each field becomes "--boundary", a Content-Disposition line, a blank line,
                    // the value and CRLF. For example, key "a" with value "1" gives --boundary,
                    // name="a", blank, 1.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (filePaths != null) {
                for (Map.Entry<String, String> e : filePaths.entrySet()) {
                    File file = new File(e.getValue());
                    // The filename is the last segment of the path, and every file is sent as
                    // application/octet-stream.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    // Copies the file in 8 KB chunks until read reports the end of the file.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    // The CRLF ends the file body before the next delimiter.
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing delimiter carries two trailing dashes to end the multipart body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            // getResponseCode completes the request and waits for the status line.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }
}
