/*
 * Downloads an image over HTTP on a new background thread per request and hands the decoded Bitmap
 * to a CallbackBitmap. The callback runs on that worker thread and is only called when the server
 * answers 200 and decoding yields a non-null bitmap. Every other outcome is silent apart from a
 * printed stack trace.
 */
package app.cache;

import android.graphics.Bitmap;

import com.jaltavel.baselibrary.callback.CallbackBitmap;

import app.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * <p>Banner图片加载器</p>
 */
public class BannerImageLoader {
    /**
     * 获取实例
     */
    public static BannerImageLoader getInstance() {
        if (instance == null) {
            synchronized (BannerImageLoader.class) {
                instance = new BannerImageLoader();
            }
        }
        return instance;
    }

    /**
     * 异步获取banner图片
     * @param netPath 网络路径
     */
    public void loadAsync(final String netPath, final CallbackBitmap callbackBitmap) {
        // A fresh Thread per call, so parallel loads are neither queued nor deduplicated: two
        // calls for the same URL download it twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadBitmap(netPath, callbackBitmap);
            }
        }).start();
    }
    /**
     * 从网络上下载图片并回调
     * @param imageUrl  图片地址
     */
    private void downloadBitmap(String imageUrl, CallbackBitmap callbackBitmap) {
        InputStream inputStream = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            // Precondition: imageUrl must be http or https, since the connection is cast to
            // HttpURLConnection.
            HttpURLConnection http = (HttpURLConnection) connection;
            connection.connect();
            if (http.getResponseCode() == 200) {
                LogUtil.info("BannerCacheManger_下载成功：" + imageUrl);
                inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapUtils.decodeBitmapSafe(inputStream);
                if (bitmap != null) {
                    LogUtil.info("BannerCacheManger_下载成功：缓存");
                    if(callbackBitmap!=null){
                        LogUtil.info("BannerCacheManger_下载成功：回调");
                        callbackBitmap.onBack(bitmap);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closed after the try, so the stream is released both when decoding succeeded and when an
        // IOException was caught.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 单例引用
     */
    private static BannerImageLoader instance;

    private BannerImageLoader() {

    }

}
