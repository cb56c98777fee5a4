/*
 * Callback pair reporting a finished download's path or the failure exception.
 */
package com.galravel.insurance.download;

/**
 * 下载接口
 */

public interface DownloadListener {
    void onSuccess(String path);
    void onFailure(Exception e);
}
