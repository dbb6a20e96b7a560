package com.baidu.pandayoyo.abs;

/**
 * Status codes: 0 success, 1 no network, 2 HTTP status not 200, 3 parse failure.
 */
public interface ResponseCallback<T> {
    /**
     * @param statusCode 状态码
     * @param response   响应结果
     */
    void onCallback(int statusCode, Response<T> response);
}
