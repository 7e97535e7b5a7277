// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.request;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * An API upload: a multipart/form-data POST of one file part and any plain fields.
 */
public class AppDotNetApiUploadRequest extends AppDotNetApiRequest {
    private final String partName;
    private final String fileName;
    private final String mimeType;
    private final byte[] content;
    private final List<? extends NameValuePair> fields;

    public AppDotNetApiUploadRequest(AppDotNetResponseHandler<?> handler, String partName, String fileName, String mimeType, byte[] content, List<? extends NameValuePair> fields, String... path) {
        super(handler, "POST", null, path);
        this.partName = partName;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.content = content;
        this.fields = fields;
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        String boundary = "adnlib" + System.nanoTime();
        StringBuilder head = new StringBuilder();
        for (NameValuePair field : fields) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field.getName())
                    .append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(partName)
                .append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: ").append(mimeType).append("\r\n\r\n");
        write(connection, "multipart/form-data; boundary=" + boundary, head.toString().getBytes(StandardCharsets.UTF_8), content,
                ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
