package ad.callbacks;

import java.io.File;

/**
 * 获取文件地址回调接口
 */
public interface FileCallback {
    /**
     * Called with the downloaded file's path and the file, both null when the download failed.
     */
    void onFileReady(String path, File file);
}
