package ad.callbacks;

import java.io.File;

/**
 * 获取文件地址回调接口
 */
public interface FileCallback {
    /**
     * Called with the requested url and the File resolved for it.
     */
    void onFileReady(String url, File file);
}
