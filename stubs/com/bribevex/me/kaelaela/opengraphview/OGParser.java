// Replacement of the unserved link-preview library's parser: downloads a page and reads its og: meta tags.
package com.bribevex.me.kaelaela.opengraphview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OGParser {
    /** Only the head matters; larger pages are cut here. */
    private static final int MAX_HTML = 256 * 1024;
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile(
            "([a-zA-Z:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    private OGParser() {
    }

    /** Fetches the page at url (on the calling thread) and parses it. */
    public static OGData load(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < MAX_HTML && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            String finalUrl = connection.getURL().toString();
            return parse(new String(out.toByteArray(), StandardCharsets.UTF_8), finalUrl);
        } finally {
            connection.disconnect();
        }
    }

    /** Reads og:title, og:description, og:image and og:url; relative image URLs are resolved against pageUrl. */
    public static OGData parse(String html, String pageUrl) {
        OGData data = new OGData();
        String fallbackDescription = "";
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String key = null;
            String content = null;
            Matcher attr = ATTR.matcher(meta.group());
            while (attr.find()) {
                String name = attr.group(1).toLowerCase();
                String value = attr.group(3) != null ? attr.group(3) : attr.group(4);
                if (name.equals("property") || name.equals("name")) {
                    key = value.toLowerCase();
                } else if (name.equals("content")) {
                    content = unescape(value.trim());
                }
            }
            if (key == null || content == null) continue;
            switch (key) {
                case "og:title": data.title = content; break;
                case "og:description": data.description = content; break;
                case "og:image": data.image = content; break;
                case "og:url": data.url = content; break;
                case "description": fallbackDescription = content; break;
                default: break;
            }
        }
        if (data.title.isEmpty()) {
            Matcher title = TITLE.matcher(html);
            if (title.find()) data.title = unescape(title.group(1).trim());
        }
        if (data.description.isEmpty()) data.description = fallbackDescription;
        if (data.url.isEmpty()) data.url = pageUrl;
        if (!data.image.isEmpty()) {
            try {
                data.image = new URL(new URL(pageUrl), data.image).toString();
            } catch (IOException e) {
                data.image = "";
            }
        }
        return data;
    }

    /** Downloads and decodes an image; null when it is not one. */
    public static Bitmap loadBitmap(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }

    /** The site's /favicon.ico. */
    public static String faviconUrl(String pageUrl) throws IOException {
        return new URL(new URL(pageUrl), "/favicon.ico").toString();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) OpenGraphView");
        if (connection.getResponseCode() >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&#x27;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
