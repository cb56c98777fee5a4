/*
 * Adds progress and file-ready callbacks with empty defaults, so overriding them is optional.
 */
package com.galravel.insurance.download;

/**
 * 下载进度监听
 * 可以通过FileDownloader.downloadXXX直接返回
 */

public interface DownloadProgressListener extends DownloadListener{

    default void onFileReady(int id, String path) {
    }

    default void onProgress(int percent){
    }
}
