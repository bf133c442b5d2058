/*
 * Uploads images to storage buckets through ServiceApiImpl, optionally compressing local files
 * with Luban first. Batch uploads walk filePaths one at a time: each finished upload advances
 * currentIndex and starts the next. Because of this, callback, bucketName, filePaths,
 * pendingCount, currentIndex and resultUrls belong to one batch at a time, and a new batch call on
 * the same instance overwrites them. Local paths are compressed or uploaded, existing http URLs
 * pass straight through, and the final list holds only http URLs. uploadFileToBucket is where
 * uploads reach the API, and isLocalFile decides which route each input takes.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUploader {


    /**
     * Default bucket. Both batch calls and uploadPhoto overwrite it, and compressAndUploadPhoto
     * reads it when compression finishes, not when it starts.
     */
    private String bucketName = "laixi-app-public-photo";


    private ServiceApiImpl apiClient;
    private YellowImageChecker compressor;
    private Context context;
    private ArrayList<String> filePaths;

    private ApiCallback<List<String>> callback;
    /**
     * Number of paths in the current batch. The batch ends once currentIndex reaches pendingCount
     * - 1.
     */
    private int pendingCount;
    private int currentIndex;
    /**
     * Collects the http URLs for the batch. The same list object is handed to the final onSuccess
     * and is cleared by the next batch call, so a caller that keeps it should copy it.
     */
    private ArrayList<String> resultUrls;

    /**
     * 图片的 保存倒 公共仓库
     */
    public ImageUploader(Context context) {
        this.context = context;
        apiClient = new ServiceApiImpl();
        resultUrls = new ArrayList<>();
        filePaths = new ArrayList<>();
        compressor = new YellowImageChecker(context);
    }

    /**
     * Starts a batch that compresses each local image before uploading it. A null or empty list
     * fails at once with code "" and message "empty path", and nothing is uploaded.
     */
    public void uploadPhotoList(String token, String bucketName, List<String> imagePaths, ApiCallback<List<String>> callback) {
        this.callback = callback;
        this.bucketName = bucketName;

        if (imagePaths != null && imagePaths.size() > 0) {
            pendingCount = imagePaths.size();
            filePaths.clear();
            // Copies the input, so later changes to the caller's list do not affect the running
            // batch.
            filePaths.addAll(imagePaths);

            resultUrls.clear();
            currentIndex = 0;
            uploadNextPublicPhoto(token);
        } else {
            if (this.callback != null) {
                this.callback.onFailed("", "empty path");
            }
        }
    }

    /**
     * Same batch flow as uploadPhotoList, but local files are uploaded as they are, without
     * compression.
     */
    public void uploadPhotoListInBucket(String token, String bucketName, List<String> imagePaths, ApiCallback<List<String>> callback) {
        this.callback = callback;
        this.bucketName = bucketName;

        if (imagePaths != null && imagePaths.size() > 0) {
            pendingCount = imagePaths.size();
            filePaths.clear();
            filePaths.addAll(imagePaths);

            resultUrls.clear();
            currentIndex = 0;
            uploadNextPhoto(token);
        } else {
            if (this.callback != null) {
                this.callback.onFailed("", "empty path");
            }
        }
    }

    /**
     * Processes filePaths at currentIndex and chains to the next index from inside the upload
     * callback, so uploads run strictly one after another. Trace with three paths: index 0
     * finishes and 2 > 0, so index 1 runs; then 2 > 1, so index 2 runs; then 2 > 2 is false, so
     * the index resets to 0 and callback receives resultUrls.
     */
    public void uploadNextPhoto(final String token) {
        String path = filePaths.get(currentIndex);
        if (isLocalFile(path)) {
            uploadFileToBucket(token, bucketName, path, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onPhotoUploaded(result);
                }

                public void onPhotoUploaded(String result) {
                    // A result that does not start with http is dropped without failing, so the
                    // final list can be shorter than the input.
                    if (result.startsWith("http")) {
                        resultUrls.add(result);
                    }
                    if (pendingCount - 1 > currentIndex) {
                        currentIndex++;
                        uploadNextPhoto(token);
                    } else {
                        currentIndex = 0;
                        if (callback != null) {
                            callback.onSuccess(resultUrls);
                        }
                    }
                }

                // The first failure stops the chain. No further paths are tried, currentIndex
                // keeps its position, and the URLs collected so far are not delivered.
                @Override
                public void onFailed(String code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

            });
        } else {
            // A non-local path that is not an http URL is skipped silently here, whereas
            // compressAndUploadPhoto reports the same input as failure code 10001.
            if (path.startsWith("http")) {
                resultUrls.add(path);
            }

            // When consecutive paths are not local, this chaining recursion runs synchronously,
            // adding one stack frame per path.
            if (pendingCount - 1 > currentIndex) {
                currentIndex++;
                uploadNextPhoto(token);
            } else {
                currentIndex = 0;
                if (null != callback) {
                    callback.onSuccess(resultUrls);
                }
            }
        }
    }

    /**
     * Same sequencing and end condition as uploadNextPhoto, but each local file goes through
     * compressAndUploadPhoto.
     */
    private void uploadNextPublicPhoto(final String token) {
        String path = filePaths.get(currentIndex);
        if (isLocalFile(path)) {
            compressAndUploadPhoto(token, path, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onPhotoUploaded(result);
                }

                public void onPhotoUploaded(String result) {
                    if (result.startsWith("http")) {
                        resultUrls.add(result);
                    }
                    if (pendingCount - 1 > currentIndex) {
                        currentIndex++;
                        uploadNextPublicPhoto(token);
                    } else {
                        currentIndex = 0;
                        if (callback != null) {
                            callback.onSuccess(resultUrls);
                        }
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }

            });
        } else {
            if (path.startsWith("http")) {
                resultUrls.add(path);
            }

            if (pendingCount - 1 > currentIndex) {
                currentIndex++;
                uploadNextPublicPhoto(token);
            } else {
                currentIndex = 0;
                if (null != callback) {
                    callback.onSuccess(resultUrls);
                }
            }
        }
    }

    /**
     * 上传图片到 指定的 公共仓库
     */
    public void uploadPhoto(final String token, String bucketName, final String path, final ApiCallback<String> callback) {
        // Overwrites the shared bucketName, so calling this while a batch is running changes the
        // bucket for that batch's remaining uploads.
        this.bucketName = bucketName;
        compressAndUploadPhoto(token, path, callback);
    }

    /**
     * Compresses into the share-picture directory and uploads the output. If compression fails,
     * the original file is uploaded instead, so a compression error never reaches callback.
     */
    private void compressAndUploadPhoto(final String token, final String path, final ApiCallback<String> callback) {
        if (isLocalFile(path)) {
            Luban.with(context)
                    .load(path)
                    .setTargetDir(FileUtils2.getSharePicDir(context))
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Rejects empty paths and .gif files in any letter case, so such files
                            // are not handed to the compressor.
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadFileToBucket(token, bucketName, file.getAbsolutePath(), callback);
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadFileToBucket(token, bucketName, path, callback);
                        }
                    })
                    .launch();
        } else {
            // For non-local input, an http URL counts as already uploaded; anything else fails
            // with code 10001.
            if (path.startsWith("http")) {
                callback.onSuccess(path);
            } else {
                callback.onFailed("10001", "您上传的图片异常，请删除图片后重新上传");
            }
        }
    }

    /**
     * 上传图片到 私信 图片仓库，私信的图片仓库和 公共仓库 不是同一个。
     * 压缩结束后先回调带 zip_ 前缀的本地路径，再开始上传
     */
    public void uploadPrivateMessagePhoto(final String token, final String path, final ApiCallback<String> callback) {
        // On compression error, the "zip_" path passed to callback is the original path, and the
        // original file is uploaded. The private-message bucket name is fixed here, and the shared
        // bucketName field is left untouched.
        if (isLocalFile(path)) {
            Luban.with(context)
                    .load(path)
                    .setTargetDir(FileUtils2.getSharePicDir(context))
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            LogUtil.d("图片的 压缩后===onSuccess===" + file.getAbsolutePath());
                            callback.onSuccess("zip_" + file.getAbsolutePath());
                            uploadFileToBucket(token, "laixi-private-message-photo", file.getAbsolutePath(), callback);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d("图片的 压缩后===onFailed===");
                            callback.onSuccess("zip_" + path);
                            uploadFileToBucket(token, "laixi-private-message-photo", path, callback);
                        }
                    }).launch();
        } else {
            if (path.startsWith("http")) {
                callback.onSuccess(path);
            } else {
                callback.onFailed("10001", "您上传的图片异常，请删除图片后重新上传");
            }
        }
    }


    /**
     * Compression only: delivers the compressed path, or the original path if compression fails.
     * For a path that isLocalFile rejects, callback is never called.
     */
    void compressPhoto(final String path, final ApiCallback<String> callback) {
        if (isLocalFile(path)) {
            Luban.with(context)
                    .load(path)
                    .setTargetDir(FileUtils2.getSharePicDir(context))
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            callback.onSuccess(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onSuccess(path);
                        }
                    })
                    .launch();
        }
    }


    public void uploadFileToBucket(String token, String bucketName, String path, final ApiCallback<String> callback) {
        if (isLocalFile(path)) {
            // The object key is the customer id followed by the current time in milliseconds and
            // .jpg. With id 42 at time 1000, the key is 421000.jpg.
            String key = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
            apiClient.uploadImage(token, bucketName, path, key, context, new ApiCallback<FeedsResourceBean>() {
                @Override
                public void onSuccess(FeedsResourceBean result) {
                    onImageUploaded(result);
                }

                public void onImageUploaded(FeedsResourceBean result) {
                    // The server response counts as success only when its imageUrl is an http URL;
                    // otherwise code 10001 is reported.
                    if (result.imageUrl.startsWith("http")) {
                        callback.onSuccess(result.imageUrl);
                    } else {
                        callback.onFailed("10001", "您上传的图片异常，请删除图片后重新上传");
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    callback.onFailed(code, msg);
                }


            });
        } else {
            if (path.startsWith("http")) {
                callback.onSuccess(path);
            } else {
                callback.onFailed("10001", "您上传的图片异常，请删除图片后重新上传");
            }
        }
    }


    /**
     * A path is local when a File for it exists, so a URL gives false because no such file exists.
     * If building the File throws, the fallback treats any string that does not start with http as
     * local. The logged length is the size before compression.
     */
    private boolean isLocalFile(String path) {
        try {
            File curFile = new File(path);
            LogUtil.d("图片的 压缩前 length" + curFile.length());
            return curFile.exists();
        } catch (Exception e) {
            return !path.startsWith("http");
        }
    }

}
