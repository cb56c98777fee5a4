package com.galravel.insurance.download;

/**
 * 下载进度监听
 * 可以通过FileDownloader.downloadXXX直接返回
 */

public abstract class DownloadProgressListener implements DownloadListener{

    public void onFileReady(int id, String path) {
    }

    /**
     * FileDownloader calls this on the main thread with whole percentages, only when the value
     * changes. The default does nothing.
     */
    public void onProgress(int percent){
    }
}
