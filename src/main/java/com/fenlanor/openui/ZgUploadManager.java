/*
 * Uploads images and compresses them before upload, sending files either to a Qiniu storage bucket
 * through the Qiniu SDK or to a private server through ZghlMClient. The public entry points
 * uploadFiles and uploadFace each fetch upload tokens first, then upload each file with its token
 * and delete the local file once the upload succeeds. Which backend is used depends on
 * privateCloudEnabled, which setTokens switches on once it has been given a URL and at least one
 * token. Compression goes through the Tiny library, and on Android Q and above it first copies the
 * uri into app storage. The Qiniu configuration and UploadManager are built lazily and then shared
 * by every later upload.
 */
package com.fenlanor.openui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.QiNiuToken;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.ThreadManagerUtil;
import com.fenlanor.openui.utils.ZGSpUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZgUploadManager {
    /**
     * Only setTokens sets this to true, and nothing in this class sets it back to false. While it
     * is true, uploadFiles and uploadFace use the private-cloud paths instead of Qiniu.
     */
    private boolean privateCloudEnabled;
    /**
     * The upload endpoint and the two request tokens used by the private-cloud paths. They stay
     * empty until setTokens accepts a set of values.
     */
    private String uploadUrl = "";
    private String privateToken = "";
    private String listToken = "";
    /**
     * Built on the first upload from getConfiguration and then reused for the life of the
     * singleton.
     */
    private UploadManager uploadManager;
    private Configuration uploadConfig;
    private static ZgUploadManager instance;


    /**
     * 获取单例
     *
     * @return
     */
    public static ZgUploadManager getInstance() {
        // The first call creates the shared instance. The inner check stops a second thread that
        // also got past the outer check from creating another one.
        if (instance == null) {
            synchronized (ZgUploadManager.class) {
                if (instance == null) {
                    instance = new ZgUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 拷贝uri图片到应用外部文件目录
     *
     * @param context
     * @param uri
     * @return
     */
    private String copyUriToCache(Context context, String uri) {
        // Copies go into the app's own external "image" directory, which is created if it is
        // missing.
        File filePath = context.getExternalFilesDir("image");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        Uri uri2 = AppUtils.getFileUri(context, uri);
        try {
            // The copy is named by the current time in milliseconds and always gets a .jpg suffix,
            // whatever the source format is.
            File newFile = new File(filePath.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
            InputStream inputStream = context.getContentResolver().openInputStream(uri2);
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            // Copies in 1024-byte blocks until read returns -1 at end of stream.
            byte[] buf = new byte[1024];
            int len;
            while (-1 != (len = inputStream.read(buf))) {
                fileOutputStream.write(buf, 0, len);
            }
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return newFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 压缩uri图片
     * 异步，需要在回调中处理UI
     *
     * @param context
     * @param uri
     * @param callback
     */
    private void compressUriAsync(Context context, String uri, CompressFileCallback callback) {
        // The copy runs on a ThreadManagerUtil worker, so the callback below is invoked from that
        // thread rather than from the caller's thread.
        ThreadManagerUtil.execute(new Runnable() {
            @Override
            public void run() {
                String newFilePath = copyUriToCache(context, uri);
                if (TextUtils.isEmpty(newFilePath)) {
                    if (callback != null) {
                        // Reports failure with an empty path and no Throwable, because the copy
                        // swallowed the exception.
                        callback.onCompressed(false, "", null);
                    }
                } else {
                    // deleteOld is true, so the temporary copy made above is removed after
                    // compression, whether or not compression succeeded.
                    compressFile(true, newFilePath, callback);
                }
            }
        });
    }


    /**
     * 压缩图片
     *
     * @param context
     * @param filePath
     * @param callback
     */
    public void compressImage(Context context, String filePath, CompressFileCallback callback) {
        // On Q and above, filePath is treated as a uri string, copied, and then compressed. On
        // older versions the path is compressed in place and the original file is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            compressUriAsync(context, filePath, callback);
        } else {
            compressFile(false, filePath, callback);
        }
    }

    /**
     * 压缩bitmap
     *
     * @param bitmap
     * @param callback
     */
    public void compressBitmap(Bitmap bitmap, CompressFileCallback callback) {
        // RGB_565 stores no alpha channel and uses two bytes per pixel. Quality 50 sits in the
        // middle of the 0 to 100 range.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = Bitmap.Config.RGB_565;
//        0~100
        options.quality = 50;
        Tiny.getInstance().source(bitmap).asFile().withOptions(options).
                compress(new FileCallback() {
                    @Override
                    public void callback(boolean success, String outfile, Throwable t) {
                        // callback must be non-null here, because it is invoked without a check.
                        callback.onCompressed(success, outfile, t);
                    }
                });
    }

    /**
     * 压缩文件
     *
     * @param deleteOld
     * @param filePath
     * @param callback
     */
    public void compressFile(boolean deleteOld, String filePath, CompressFileCallback callback) {
        File file = new File(filePath);
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = Bitmap.Config.RGB_565;
//        0~100
        options.quality = 50;
        Tiny.getInstance().source(file).asFile().withOptions(options).
                compress(new FileCallback() {
                    @Override
                    public void callback(boolean success, String outfile, Throwable t) {
                        // The source file is deleted before the callback runs, and this happens
                        // even when compression failed.
                        if (deleteOld) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        callback.onCompressed(success, outfile, t);
                    }
                });
    }


    /**
     * 压缩完成回调
     */
    public interface CompressFileCallback {
        void onCompressed(boolean isSuccess, String outfile, Throwable t);
    }

    /**
     * 获取上传配置
     *
     * @return
     */
    private Configuration getConfiguration() {
        // Built once and cached. upload_host is read only on the first call, so changing it later
        // has no effect on this instance.
        if (uploadConfig == null) {
            // upload_host in debug_sp ("host:port") sends uploads to that host over http instead
            String upHost = (String) ZGSpUtil.getFromFile("upload_host", "", "debug_sp");
            // Chunks are 512 KiB, and files larger than 1 MiB are uploaded in chunks. Both
            // timeouts are in seconds, 30 to connect and 60 for the response.
            uploadConfig = new Configuration.Builder()
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                    .connectTimeout(30)           // 链接超时
                    .zone(TextUtils.isEmpty(upHost) ? null : new FixedZone(new String[]{upHost}))
                    .useHttps(TextUtils.isEmpty(upHost)) // 是否使用https上传域名
                    .responseTimeout(60)          // 服务器响应超时
                    .build();
        }
        return uploadConfig;
    }

    /**
     * 获取上传实例
     *
     * @return
     */
    private UploadManager getUploadManager() {
        // Lazily created from getConfiguration on first use and then shared by every Qiniu upload.
        if (uploadManager == null) {
            uploadManager = new UploadManager(getConfiguration());
        }
        return uploadManager;
    }


    /**
     * 上传文件的回调
     */
    private interface UpLoadListener {
        void onSuccess(String key);

        void onFailure(String msg);
    }

    /**
     * 上传图片列表的回调
     */
    public interface UpLoadListListener extends UpLoadListener {
        void onTokenError(int code, String message);

        void onTokensReceived(List<QiNiuToken> list);
    }

    /**
     * 人脸认证、人脸采集 上传图片的回调
     */
    public interface UpLoadFaceListener extends UpLoadListener {
        void onTokenError(int code, String message);

        void onTokenReceived(QiNiuToken qiNiuToken);
    }


    /**
     * 使用七牛方式上传文件
     *
     * @param filePath
     * @param qiniuName
     * @param token
     * @param uploadListener
     */
    private void uploadToQiniu(final String filePath, final String qiniuName, final String token,
                               UpLoadListener uploadListener) {
        final File file = new File(filePath);
        // qiniuName becomes the remote key. The final null leaves the SDK's upload options at
        // their defaults.
        getUploadManager().put(file, qiniuName, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // The local file is deleted only after onSuccess returns, so the listener
                        // can still read it inside that call. On failure the file is kept.
                        if (info.isOK()) {
                            if (uploadListener != null) {
                                uploadListener.onSuccess(key);
                            }
                            // 删除文件
                            if (file.exists()) {
                                LogUtil.e("qiniu", "上传图片成功,删除本地图片");
                                file.delete();
                            }
                        } else {
                            LogUtil.e("qiniu", " 上传图片到七牛失败 ");
                            if (uploadListener != null) {
                                // The failure message joins key, response info and response body
                                // with ",\r\n ". A list of three failed files therefore yields
                                // three separate messages.
                                uploadListener.onFailure(key + ",\r\n "
                                        + info + ",\r\n " + res);
                            }
                        }
                        // Logged for both outcomes, after the listener has been called.
                        LogUtil.e("qiniu", key + ",\r\n " + info + ",\r\n "
                                + res + "  key: " + key + "  qiniuName: " + qiniuName);
                    }
                }, null);
    }

    /**
     * 人脸认证、人脸采集上传图片到自建云
     *
     * @param filePath
     * @param faceListener
     */
    private void uploadFaceToPrivateCloud(final String filePath, final UpLoadFaceListener faceListener) {
        // Requests one token of type "3" using privateToken. The response gives both the file name
        // and the token.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("type", "3");
        ZghlMClient.getInstance().getPrivateToken(privateToken,
                mapData, new ZghlStateListener() {
                    @Override
                    public void onSuccess(int code, String t) {
                        // If the response does not parse into a token, no listener method is
                        // called and the file is neither renamed nor uploaded.
                        QiNiuToken qiNiuToken = NetDataFormat.getDataByT(QiNiuToken.class, t);
                        if (qiNiuToken != null) {
                            if (faceListener != null) {
                                // The listener gets the token before the rename and upload start.
                                faceListener.onTokenReceived(qiNiuToken);
                            }
                            File file = new File(filePath);
                            // The base name before the first dot is replaced by the server-given
                            // name. For example, /x/IMG1.jpg with fileName abc becomes /x/abc.jpg,
                            // and that renamed path is the one uploaded.
                            String arr[] = file.getName().split("\\.");
                            File newFile = new File(filePath.replace(arr[0], qiNiuToken.fileName));
                            file.renameTo(newFile);
                            uploadToPrivateCloud(newFile.getPath(), qiNiuToken.getFileName(),
                                    qiNiuToken.getToken(), faceListener);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (faceListener != null) {
                            faceListener.onTokenError(code, message);
                        }
                    }

                });
    }

    /**
     * 人脸认证、人脸采集上传图片到七牛
     *
     * @param filePath
     * @param faceListener
     */
    private void uploadFaceToQiniu(final String filePath, final UpLoadFaceListener faceListener) {
        // Follows the same steps as the private-cloud face flow, except that the token comes from
        // getFaceQiNiuToken and the upload goes through uploadToQiniu.
        ZghlMClient.getInstance().getFaceQiNiuToken(new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String t) {
                QiNiuToken qiNiuToken = NetDataFormat.getDataByT(QiNiuToken.class, t);
                if (qiNiuToken != null) {
                    if (faceListener != null) {
                        faceListener.onTokenReceived(qiNiuToken);
                    }
                    File file = new File(filePath);
                    String arr[] = file.getName().split("\\.");
                    File newFile = new File(filePath.replace(arr[0], qiNiuToken.fileName));
                    file.renameTo(newFile);
                    uploadToQiniu(newFile.getPath(), qiNiuToken.getFileName(),
                            qiNiuToken.getToken(), faceListener);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (faceListener != null) {
                    faceListener.onTokenError(code, message);
                }
            }

        });
    }

    /**
     * 上传文件到我们的自建云
     *
     * @param filePath
     * @param qiniuName
     * @param token
     * @param uploadListener
     */
    private void uploadToPrivateCloud(String filePath, String qiniuName, final String token,
                                      final UpLoadListener uploadListener) {
        // The key and token are sent as form fields alongside the file to uploadUrl, which
        // setTokens set.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("key", qiniuName);
        mapData.put("token", token);
        final File file = new File(filePath);
        ZghlMClient.getInstance().uploadFile2Private(uploadUrl, mapData, file, new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String t) {
                // Here onSuccess receives the server's response string rather than a key. The
                // file is deleted after the callback, and it is kept on error.
                if (uploadListener != null) {
                    uploadListener.onSuccess(t);
                }
                // 删除文件
                if (file.exists()) {
                    LogUtil.e("uploadPrivateCloud", "上传图片成功,删除本地图片");
                    file.delete();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (uploadListener != null) {
                    // Only the server's message is passed on. The code is dropped and the local
                    // file stays in place.
                    uploadListener.onFailure(message);
                }
            }

        });
    }

    /**
     * 上传图片列表到自建云
     */
    private void uploadListToPrivateCloud(final List<String> filePathList,
                                          final UpLoadListListener listListener) {
//        设置 tokenList 接口 一次性生成token列表所需要传入的参数
        Map<String, String> mapData = new HashMap<>();
        // Asks for one token per path, with type "1", authorised by listToken.
        mapData.put("size", filePathList.size() + "");
        mapData.put("type", "1");
        ZghlMClient.getInstance().getPrivateTokenList(listToken, mapData,
                new ZghlStateListener() {
                    @Override
                    public void onSuccess(int code, String t) {
                        List<QiNiuToken> list = NetDataFormat.
                                getDataByTArray(t, QiNiuToken.class);
                        // If the list is empty or cannot be parsed, nothing further is called and
                        // no file is uploaded.
                        if (list != null && list.size() > 0) {
                            if (listListener != null) {
                                listListener.onTokensReceived(list);
                            }
                            // Tokens and paths are paired by the same index, and the loop count
                            // comes from the token list, so the server is expected to return one
                            // token per file. Each file reports through its own onSuccess or
                            // onFailure, so three files give three callbacks and no single
                            // completion call.
                            for (int i = 0; i < list.size(); i++) {
                                uploadToPrivateCloud(filePathList.get(i), list.get(i).getFileName(),
                                        list.get(i).getToken(), listListener);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (listListener != null) {
                            listListener.onTokenError(code, message);
                        }
                    }

                });
    }

    /**
     * 上传图片列表到七牛
     */
    private void uploadListToQiniu(final List<String> filePathList,
                                   final UpLoadListListener listListener) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("size", filePathList.size() + "");
        // Requests as many tokens as there are paths.
        ZghlMClient.getInstance().getQiNiuToken(filePathList.size(), new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String t) {
                List<QiNiuToken> list = NetDataFormat.
                        getDataByTArray(t, QiNiuToken.class);
                if (list != null && list.size() > 0) {
                    if (listListener != null) {
                        listListener.onTokensReceived(list);
                    }
                    // Pairs tokens and paths by index, as the private-cloud list upload does. Each
                    // file reports separately through uploadToQiniu.
                    for (int i = 0; i < list.size(); i++) {
                        uploadToQiniu(filePathList.get(i), list.get(i).getFileName(),
                                list.get(i).getToken(), listListener);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listListener != null) {
                    listListener.onTokenError(code, message);
                }
            }
        });

    }

    /**
     * 设置token
     *
     * @param privateToken
     * @param listToken
     * @param uploadUrl
     */
    public void setTokens(String privateToken, String listToken, String uploadUrl) {
        // Accepts the values when uploadUrl is non-empty and at least one token is non-empty. For
        // example, ("", "t", "u") is accepted, while ("a", "b", "") returns early and leaves the
        // previous values and backend unchanged.
        if ((TextUtils.isEmpty(privateToken) && TextUtils.isEmpty(listToken))
                || TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        this.privateToken = privateToken;
        this.listToken = listToken;
        this.uploadUrl = uploadUrl;
        // From here on, every list and face upload goes to the private cloud.
        privateCloudEnabled = true;
    }


    /**
     * 上传图片列表
     */
    public void uploadFiles(List<String> filePathList, UpLoadListListener listListener) {
        // Chooses the backend at call time from the state left by setTokens.
        if (privateCloudEnabled) {
            uploadListToPrivateCloud(filePathList, listListener);
        } else {
            uploadListToQiniu(filePathList, listListener);
        }
    }


    /**
     * 人脸认证、人脸采集 上传图片
     */
    public void uploadFace(String filePath, UpLoadFaceListener faceListener) {
        // Routes the same way as uploadFiles, but for a single file that gets a single token.
        if (privateCloudEnabled) {
            uploadFaceToPrivateCloud(filePath, faceListener);
        } else {
            uploadFaceToQiniu(filePath, faceListener);
        }
    }
}
