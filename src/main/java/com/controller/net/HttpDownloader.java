/*
 * Downloads one URL with the same limit on connecting and on reading, and hands the open body
 * stream to the caller.
 */
package com.controller.net;

import com.eltelor.exception.ApiIOException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    public static final int TIMEOUT_MS = 10000;

    /**
     * GETs the URL and returns the body. Any status but 200 throws ApiIOException.
     */
    public static InputStream download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // getResponseCode sends the request, so a timeout or network error surfaces here as an
        // IOException.
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new ApiIOException("HTTP " + status + " for " + url);
        }
        // The connection stays open, so the caller must close the returned stream.
        return connection.getInputStream();
    }
}
