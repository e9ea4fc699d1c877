/*
 * Sends GET, form POST, raw JSON POST and multipart POST requests and returns the reply as text or
 * a decoded bitmap. Each public method gets its connection from open, which sets timeouts, the
 * content type and the shared headers, then sends the body through write and reads the reply
 * through text or ok. The header map is static, so it is shared by every instance, and it is
 * guarded by locking on itself so StartHeader and open can run on different threads. If
 * StartHeader runs before BaseApp holds a token and user id, both headers go out as empty strings.
 */
package com.cysano.framework.netapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysano.BaseApp.BaseApp;

/**
 * Blocking HTTP calls on HttpURLConnection; run them off the UI thread. Every method returns null
 * on any failure (no connection, timeout, HTTP status other than 2xx). The headers set by
 * StartHeader go with every request made after it.
 */
public class HttpClientUtil {

	/**
	 * Both are in milliseconds: 10 s to connect and 20 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;
	private static final String UTF8 = "UTF-8";

	private static final Map<String, String> headers = new LinkedHashMap<String, String>();

	/** Keeps the login token and user id as headers for all later requests. */
	public static void StartHeader() {
		synchronized (headers) {
			// Entries from an earlier call are cleared, so only the current token and user id
			// remain.
			headers.clear();
			headers.put("token", BaseApp.token == null ? "" : BaseApp.token);
			headers.put("userid", BaseApp.userId == null ? "" : BaseApp.userId);
		}
	}

	public String sendGet(String url) {
		try {
			// A null content type means no Content-Type header is set for GET.
			return text(open(url, "GET", null));
		} catch (Exception e) {
			return null;
		}
	}

	/** POST as application/x-www-form-urlencoded, UTF-8. */
	public String sendPost(String url, Map<String, String> params) {
		try {
			return text(postForm(url, params));
		} catch (Exception e) {
			return null;
		}
	}

	/** Form POST whose reply is an image. */
	public Bitmap sendPostGetInputStream(String url, Map<String, String> params) {
		try {
			HttpURLConnection conn = postForm(url, params);
			try {
				// A non-2xx status gives null without reading the body, and decodeStream also
				// gives null when the bytes are not an image; the disconnect waits until decoding
				// has consumed the stream.
				return ok(conn) ? BitmapFactory.decodeStream(conn.getInputStream()) : null;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** POST with body as the raw request body (JSON). */
	public String UpdateInputStream(String url, String body) {
		try {
			HttpURLConnection conn = open(url, "POST", "application/json; charset=UTF-8");
			// A null body is sent as an empty body of length 0.
			write(conn, (body == null ? "" : body).getBytes(UTF8));
			return text(conn);
		} catch (Exception e) {
			return null;
		}
	}

	/** multipart/form-data: the params as text parts, files[i] as a file part named fileNames[i]. */
	public String uploadSubmit(String url, Map<String, String> params, File[] files, String[] fileNames) {
		// The boundary is four dashes plus 32 hex digits from a random UUID, so it is unlikely to
		// appear inside file bytes.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		try {
			// The whole multipart body is buffered in memory first so its exact length is known
			// for write; memory use grows with the file sizes.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes(UTF8));
				}
			}
			// Null files are skipped, but fileNames must have an entry at every index of files. A
			// shorter array throws, and the catch turns that into null.
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i] == null) {
					continue;
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileNames[i]
						+ "\"; filename=\"" + files[i].getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
				InputStream in = new FileInputStream(files[i]);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(UTF8));
			}
			// The closing delimiter is the boundary with two trailing dashes.
			out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
			HttpURLConnection conn = open(url, "POST", "multipart/form-data; boundary=" + boundary);
			write(conn, out.toByteArray());
			return text(conn);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Pairs follow the map's iteration order and null values become empty, e.g. {a="x y", b=null}
	 * encodes as "a=x+y&b=".
	 */
	private HttpURLConnection postForm(String url, Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), UTF8)).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), UTF8));
			}
		}
		HttpURLConnection conn = open(url, "POST", "application/x-www-form-urlencoded; charset=UTF-8");
		write(conn, sb.toString().getBytes(UTF8));
		return conn;
	}

	private HttpURLConnection open(String url, String method, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		// Caching is off, so every call reaches the server.
		conn.setUseCaches(false);
		conn.setRequestMethod(method);
		if (contentType != null) {
			conn.setRequestProperty("Content-Type", contentType);
		}
		// The header map is read under its lock, so a concurrent StartHeader cannot change it
		// mid-copy.
		synchronized (headers) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
		}
		return conn;
	}

	private void write(HttpURLConnection conn, byte[] body) throws IOException {
		conn.setDoOutput(true);
		// This must be set before getOutputStream; it sends a Content-Length of body.length and
		// streams the bytes instead of buffering them again.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream os = conn.getOutputStream();
		try {
			os.write(body);
		} finally {
			os.close();
		}
	}

	private boolean ok(HttpURLConnection conn) throws IOException {
		int status = conn.getResponseCode();
		// Only 200–299 count as success; a 204 reply gives an empty string through text.
		return status >= 200 && status < 300;
	}

	/** The reply body as UTF-8 text, or null for a non-2xx status. */
	private String text(HttpURLConnection conn) throws IOException {
		try {
			if (!ok(conn)) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			// The body is decoded as UTF-8 whatever charset the reply declares.
			return new String(out.toByteArray(), UTF8);
		} finally {
			// The connection is released in every case, including the null return for a bad
			// status.
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 8 KB chunks until read returns -1 at end of stream.
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
