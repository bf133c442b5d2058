/*
 * Keeps the client, bucket, object key and file path fixed from construction, so each upload call
 * sends the same put request. The request goes through the OSS SDK's asynchronous put, and its
 * completion callback reports the outcome to the app's ApiCallback.
 */
package com.fennoren.ziliao.http.api.http;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fennoren.ziliao.http.api.ApiCallback;

/**
 * Puts one local file into an OSS bucket under the given object key; the callback gets the
 * object's public address, or the failure.
 */
public class OssUploader {
    private final OSSClient client;
    private final String bucket;
    private final String objectKey;
    private final String filePath;

    public OssUploader(Context context, OSSClient client, String bucket, String objectKey, String filePath) {
        this.client = client;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.filePath = filePath;
    }

    public void upload(final ApiCallback<String> callback) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, filePath);
        // The call returns at once and the outcome arrives later through the SDK callback, so
        // callers should not assume which thread runs it.
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The address is built from the stored bucket and key rather than read from the
                // put result.
                callback.onSuccess(client.presignPublicObjectURL(bucket, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A client exception's message wins over a service exception's raw message, and an
                // empty string is passed when both are null.
                String message = clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : "";
                callback.onFailed("10001", message);
            }
        });
    }
}
