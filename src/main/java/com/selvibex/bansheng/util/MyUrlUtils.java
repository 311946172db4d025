/*
 * Finds the final address of a URL by sending a real GET through a shared OkHttpClient, which
 * follows redirects, and returns the text after the last slash as a file name.
 */
package com.selvibex.bansheng.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyUrlUtils {
    /**
     * One static client is shared by all instances so its connection pool is reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public String getFileNameFromUrl(String url) {
        //通过 Url 得到 fileName
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                // execute() blocks until the response arrives, so callers must run this off the
                // main thread.
                Request request = new Request.Builder().url(url).build();
                okhttp3.Response response = CLIENT.newCall(request).execute();
                // The response's request holds the address after any redirects, not necessarily
                // the one passed in.
                HttpUrl realURI = response.request().url();
                response.close();
                Log.e("UrlUtils", "real:" + realURI);
                if (realURI != null) {
                    String host = realURI.toString();
                    fileName = host.substring(host.lastIndexOf("/") + 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("UrlUtils", "Get File Name:" + "error" + e);
            }
        }
        Log.e("UrlUtils", "fileName--->" + fileName);
        // Returns null for empty input or when the request fails with an IOException.
        return fileName;
    }

}
