package com.belvebex.library.http;

/**
 * Callbacks for an HTTP request. what is the caller-supplied id passed back unchanged so that one
 * listener can tell requests apart.
 */
public abstract class OnHttpListener {
    /**
     * Http 网络请求成功调用
     * @param what 来源指令
     * @param res 请求返回结果
     */
    public abstract void onSuccess(int what, String res);

    /**
     * Http 网络请求出错
     * @param what 来源指令
     * @param e 异常信息
     */
    public abstract void onFailure(int what, Throwable e);

    /**
     * Http 网络请求开始执行时被调用
     * @param what 来源指令
     */
    public void onStart(int what) {

    }

    /**
     * Http 网络请求过程中会被调用
     * @param what 来源指令
     * @param type 参数含义：DOWNLOAD-下载进度 UPLOAD-上传进度
     * @param max 文件总长度
     * @param current 当前进度
     */
    public void onProgress(int what, ProgressType type, long max, long current) {

    }

    /**
     * Http 网络请求取消时被调用
     * @param what 来源指令
     */
    public void onCancel(int what) {

    }

    public enum ProgressType {
        DOWNLOAD, UPLOAD;
    }
}
