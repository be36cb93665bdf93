package com.belvebex.library.http.task;

/**
 * 传输进度回调
 */
public interface TransferProgressCallback {

    /**
     * 监听数据传输
     *
     * @param total         传输总数据
     * @param current       已传输数据
     * @param readCompleted 是否读取完成
     */
    public void onProgress(long total, long current, boolean readCompleted);

}
