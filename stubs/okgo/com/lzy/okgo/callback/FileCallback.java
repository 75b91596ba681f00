// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback): writes the reply body to a file,
// reporting progress; without a folder or name it uses Download/ and the URL's last segment.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = destFileDir;
        if (TextUtils.isEmpty(dir)) {
            dir = Environment.getExternalStorageDirectory().getPath() + "/download";
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            // Names the file only from the URL's last path segment, whereas OkGo looks at the
            // Content-Disposition header first.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(folder, name);
        okhttp3.ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        progress.filePath = file.getPath();
        progress.fileName = name;
        byte[] buffer = new byte[8192];
        long lastPost = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                long now = System.currentTimeMillis();
                if (now - lastPost >= 300) {
                    lastPost = now;
                    postProgress(progress);
                }
            }
        }
        progress.fraction = 1f;
        postProgress(progress);
        return file;
    }

    private void postProgress(Progress progress) {
        final Progress copy = new Progress();
        copy.totalSize = progress.totalSize;
        copy.currentSize = progress.currentSize;
        copy.filePath = progress.filePath;
        copy.fileName = progress.fileName;
        copy.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : progress.fraction;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(copy);
            }
        });
    }
}
