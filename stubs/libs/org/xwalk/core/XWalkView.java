// Stand-in for Crosswalk's XWalkView: renders nothing; a load keeps the URL, checks http(s) URLs with a GET and reports to the clients.
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class XWalkView extends FrameLayout {

    private static final int TIMEOUT_MILLIS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private XWalkUIClient uiClient;
    private XWalkResourceClient resourceClient;
    private String url;
    // Counts load calls, so the result of a load that a newer one replaced is dropped.
    private int loadCount;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    /**
     * The object added under this name, as a page would reach it; null if there is none.
     */
    public Object getJavascriptInterface(String name) {
        return javascriptInterfaces.get(name);
    }

    /**
     * Keeps the URL and reports the load to the clients on the main thread: onPageLoadStarted,
     * then onPageLoadStopped. With no content, an http(s) URL is fetched on a background thread
     * first. If the fetch fails, onReceivedLoadError comes before onPageLoadStopped with FAILED.
     * Other URLs, and given content, finish at once.
     */
    public void load(final String url, String content) {
        this.url = url;
        final int load = ++loadCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (load == loadCount && uiClient != null) {
                    uiClient.onPageLoadStarted(XWalkView.this, url);
                }
            }
        });
        if (content == null && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Exception error = null;
                    try {
                        fetch(url);
                    } catch (IOException | RuntimeException e) {
                        error = e;
                    }
                    final Exception failure = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishLoad(load, url, failure);
                        }
                    });
                }
            }).start();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishLoad(load, url, null);
                }
            });
        }
    }

    private static void fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any HTTP answer counts as a loaded page; only a failed connection is a load error.
            connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private void finishLoad(int load, String url, Exception failure) {
        if (load != loadCount) {
            return;
        }
        if (failure != null) {
            if (resourceClient != null) {
                resourceClient.onReceivedLoadError(this, -1, String.valueOf(failure), url);
            }
            if (uiClient != null) {
                uiClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.FAILED);
            }
        } else if (uiClient != null) {
            uiClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.FINISHED);
        }
    }

    /**
     * The URL of the last load call; null before the first.
     */
    public String getUrl() {
        return url;
    }

    /**
     * There are no page titles here: the title is the URL of the last load, or "" before the first.
     */
    public String getTitle() {
        return url != null ? url : "";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
