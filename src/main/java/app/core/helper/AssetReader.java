/*
 * Reads text from the app's assets or from any stream, decoding the bytes as UTF-8.
 */
package app.core.helper;

import cn.galvelor.app.BaseMainApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /**
     * 读取assets中的文本文件(UTF-8)
     */
    public static String readText(String fileName) {
        try (InputStream in = BaseMainApplication.getInstance().getAssets().open(fileName)) {
            return readStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset fails with an unchecked exception that names the file.
            throw new IllegalStateException("asset " + fileName, e);
        }
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps multibyte characters that span two reads intact.
        return out.toString("UTF-8");
    }
}
