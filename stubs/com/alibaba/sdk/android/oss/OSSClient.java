// Stand-in for the Aliyun OSS Android SDK (the brief has uploads go to the backend stand-in, not Aliyun): the
// client. Objects are stored with the backend stand-in when the system property oss.standin.url names its base
// URL, otherwise in this process's memory. Callbacks arrive on a worker thread, as with the SDK.
//   POST {base}/oss/put?bucket=B&key=K   body = the file's bytes   -> 200 {"url":"<where to read it>"}
//   GET  {base}/oss/get?bucket=B&key=K                             -> 200 the bytes, 404 when absent
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the SDK, no request is signed or sent to the configured endpoint; the storage choice is
 * made anew on each call from oss.standin.url, so changing that property mid-run moves later puts
 * and gets to the other store.
 */
public class OSSClient implements OSS {
    private static final Map<String, byte[]> MEMORY = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-standin");
        t.setDaemon(true);
        return t;
    });

    /**
     * The SDK's OSSClient uses the endpoint, credential provider and configuration for its
     * requests; this stub ignores all four arguments, so timeouts and retry limits set in a
     * ClientConfiguration have no effect.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
    }

    private static String baseUrl() {
        String url = System.getProperty("oss.standin.url");
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String query(String bucket, String key) throws IOException {
        return "bucket=" + URLEncoder.encode(bucket == null ? "" : bucket, "UTF-8")
                + "&key=" + URLEncoder.encode(key == null ? "" : key, "UTF-8");
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        String base = baseUrl();
        try {
            return base != null ? base + "/oss/get?" + query(bucketName, objectKey) : "memory://" + bucketName + "/" + objectKey;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
                                                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(EXECUTOR.submit(() -> {
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(new File(request.getUploadFilePath()).toPath());
            } catch (IOException | RuntimeException e) {
                callback.onFailure(request, new ClientException("cannot read " + request.getUploadFilePath(), e), null);
                return;
            }
            String base = baseUrl();
            String url;
            try {
                if (base != null) {
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + "/oss/put?"
                            + query(request.getBucketName(), request.getObjectKey())).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(bytes);
                    }
                    int status = conn.getResponseCode();
                    String body = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
                    conn.disconnect();
                    if (status >= 400) {
                        callback.onFailure(request, null, new ServiceException(status, "upload refused", "HTTP" + status,
                                "", base, body));
                        return;
                    }
                    url = body.trim().startsWith("{") ? new JSONObject(body).optString("url",
                            presignPublicObjectURL(request.getBucketName(), request.getObjectKey()))
                            : presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                } else {
                    MEMORY.put(request.getBucketName() + "/" + request.getObjectKey(), bytes);
                    url = presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                }
            } catch (Exception e) {
                callback.onFailure(request, new ClientException("upload failed: " + e.getMessage(), e), null);
                return;
            }
            // Progress is reported once, with the whole length, after the upload has finished,
            // where the SDK reports it repeatedly as the bytes go out.
            if (request.getProgressCallback() != null) {
                request.getProgressCallback().onProgress(request, bytes.length, bytes.length);
            }
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(200);
            result.setRequestId(UUID.randomUUID().toString());
            result.setETag(md5(bytes));
            result.setObjectUrl(url);
            callback.onSuccess(request, result);
        }));
    }

    @Override
    public OSSAsyncTask<GetObjectResult> asyncGetObject(GetObjectRequest request,
                                                        OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return new OSSAsyncTask<>(EXECUTOR.submit(() -> {
            byte[] bytes;
            String base = baseUrl();
            try {
                if (base != null) {
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + "/oss/get?"
                            + query(request.getBucketName(), request.getObjectKey())).openConnection();
                    int status = conn.getResponseCode();
                    if (status >= 400) {
                        String body = read(conn.getErrorStream());
                        conn.disconnect();
                        callback.onFailure(request, null, new ServiceException(status, "no such object", "NoSuchKey",
                                "", base, body));
                        return;
                    }
                    bytes = readBytes(conn.getInputStream());
                    conn.disconnect();
                } else {
                    bytes = MEMORY.get(request.getBucketName() + "/" + request.getObjectKey());
                    if (bytes == null) {
                        callback.onFailure(request, null, new ServiceException(404, "no such object", "NoSuchKey",
                                "", "memory", "NoSuchKey"));
                        return;
                    }
                }
            } catch (IOException e) {
                callback.onFailure(request, new ClientException("download failed: " + e.getMessage(), e), null);
                return;
            }
            GetObjectResult result = new GetObjectResult();
            result.setStatusCode(200);
            result.setContentLength(bytes.length);
            result.setObjectContent(new ByteArrayInputStream(bytes));
            callback.onSuccess(request, result);
        }));
    }

    private static String read(InputStream in) throws IOException {
        return in == null ? "" : new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = is.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
