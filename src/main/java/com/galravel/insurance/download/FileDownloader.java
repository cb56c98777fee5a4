/*
 * Downloads a URL into a file under one of four storage directories through one shared OkHttp
 * client, reporting results on the main thread. Each public downloadTo…Dir method picks a
 * directory and calls enqueueDownload, which starts an asynchronous call. Its callback runs on an
 * OkHttp worker thread: it prepares the directory, streams the body into a file named from the
 * URL, and posts progress, success or failure through mainHandler. The single instance is created
 * lazily by the holder class, and its constructor builds the client.
 */
package com.galravel.insurance.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.galravel.insurance.network.ssl.SslUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class FileDownloader {

    /**
     * Bound to the main looper, so every listener callback posted through it runs on the UI thread
     * while reading and writing stay on OkHttp's worker threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler

    private OkHttpClient httpClient;

    private void enqueueDownload(final int id, final String url, final String directory,final DownloadProgressListener listener) {

        // A null listener or empty URL starts no request. When a listener exists, onFailure is
        // called directly on the caller's thread, not posted, with a message-less Exception.
        if (listener == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(new Exception());
            }
            return;
        }

        // Asking for identity encoding keeps the byte count read below comparable with
        // contentLength, which the percentage relies on.
        Request request = new Request.Builder()
                .url(url)
                // 请求不压缩的原始数据
                .addHeader("Accept-Encoding", "identity")
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                notifyFailure(e, listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                long total = 0;
                int progress;
                int progress_temp = 0;
                FileOutputStream fos = null;

                try {
                    String fileName = fileNameFromUrl(url);
                    is = response.body().byteStream();
                    // This runs inside the try block, so an exception thrown here reaches
                    // notifyFailure.
                    String filePath = ensureDirectory(directory);
                    // contentLength is -1 when the length is unknown. Progress then stays 0, which
                    // equals the starting progress_temp, so no progress callback fires.
                    long total_temp = response.body().contentLength();
                    File file = new File(filePath, fileName);

                    if (response.isSuccessful()) {
                        fos = new FileOutputStream(file);
                        while (true) {
                            int len = is.read(buf);
                            if (len == -1) {
                                break;
                            }

                            fos.write(buf, 0, len);
                            total += len;
                            // 计算当前下载百分比，并经由回调传出
                            progress = total_temp > 0 ? (int) ((total * 1.0f / total_temp) * 100) : 0;
                            // Example: with 512 of 2048 bytes read, progress is (512/2048)*100 =
                            // 25. Only a change from the previous value posts an update, so
                            // repeated percentages are not re-sent.
                            if (progress != progress_temp) {
                                notifyProgress(progress, listener);
                            }
                            progress_temp = progress;
                        }
                        // Flushing happens before success is posted; the stream itself is closed
                        // later in finally, possibly after the posted callback has run.
                        fos.flush();

                        // 下载完成
                        notifySuccess(id, file.getAbsolutePath(), listener);

                    } else {
                        // A non-2xx response becomes an exception, so the catch below reports it
                        // like any other failure, and no output file is opened.
                        throw new IOException("Unexpected code " + response);
                    }

                } catch (Exception e) {
                    // Every exception from the block ends here, including read and write errors
                    // and a failure to prepare the directory.
                    notifyFailure(e, listener);

                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * The holder class is initialised on the first call, so the JVM creates one instance lazily
     * and thread-safely.
     */
    public static FileDownloader getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static FileDownloader instance = new FileDownloader();
    }

    private String fileNameFromUrl(String url) {
        // Keeps the part after the last '/' and strips '?' and '=': ".../docs/report.pdf?v=2"
        // becomes "report.pdfv2", and a URL ending in '/' gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1).replaceAll("\\?", "").replaceAll("=", "");
    }

    /**
     * mkdirs returns false when the directory already exists; createNewFile then finds the path
     * present and creates nothing. The absolute path is returned either way.
     */
    private String ensureDirectory(String directory) throws IOException {
        File dir = new File(directory);
        boolean mkdirs = dir.mkdirs();
        if (!mkdirs) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    private void notifyFailure(final Exception exception,final DownloadProgressListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(exception);
                }
            }
        });
    }

    private <T> void notifyProgress(final int percent, final DownloadProgressListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        });
    }

    /**
     * onSuccess runs before onFileReady, inside the same posted task, and both receive the same
     * path.
     */
    private void notifySuccess(final int id, final String path, final DownloadProgressListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(path);
                    listener.onFileReady(id, path);
                }
            }
        });
    }

    /**
     * Every public entry point passes DOWNLOAD_ID_NONE, so onFileReady always receives -1; only
     * the target directory from StoragePaths differs.
     */
    public void downloadToPrimaryDir(String url, DownloadProgressListener listener) {
        enqueueDownload(DOWNLOAD_ID_NONE, url, com.minofen.appbasemodule.prefs.StoragePaths.Companion.getPrimaryDir(), listener);
    }

    public void downloadToSecondaryDir(String url,DownloadProgressListener listener) {
        enqueueDownload(DOWNLOAD_ID_NONE, url, com.minofen.appbasemodule.prefs.StoragePaths.Companion.getSecondaryDir(), listener);
    }

    public void downloadToTertiaryDir(String url, DownloadProgressListener listener) {
        enqueueDownload(DOWNLOAD_ID_NONE, url, com.minofen.appbasemodule.prefs.StoragePaths.Companion.getTertiaryDir(), listener);
    }

    public void downloadToQuaternaryDir(String url, DownloadProgressListener listener) {
        enqueueDownload(DOWNLOAD_ID_NONE, url, com.minofen.appbasemodule.prefs.StoragePaths.Companion.getQuaternaryDir(), listener);
    }

    private static final int DOWNLOAD_ID_NONE = -1;

    private FileDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS);

        // TLS uses the socket factory and trust manager from SslUtils' default config, and
        // hostname checks go to the platform's default verifier.
        SslUtils.SslConfig sslConfig = SslUtils.createDefaultSslConfig();
        builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);

        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        httpClient = builder.build();
    }
}
