/*
 * Builds a multipart/form-data body in memory: getBody writes each non-null entry of getParams()
 * as a text part, then each entry of getByteData() as a file part with its file name and content
 * type, and ends with the closing boundary line. A subclass supplies the parts by overriding those
 * two methods, and either may return null. The reply is not parsed but passed whole to the
 * listener, with cache headers taken from it by HttpHeaderParser.
 */
package com.jalledor.godhaniparivar.other;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts getParams() as text parts and getByteData() as file parts of one multipart/form-data
 * body, and hands the raw reply to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * One boundary per request object, made from its creation time; the Content-Type header and
     * every part separator must use the same value, so getBodyContentType and writePart both read
     * this field.
     */
    private final String boundary = "volley" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * File parts by field name; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value (an unset id, say) is left out rather than sent as "null".
                    if (entry.getValue() != null) {
                        writePart(bos, "name=\"" + entry.getKey() + "\"\r\n", entry.getValue().getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // File parts add filename and Content-Type lines to the disposition; the
                    // content bytes are written unchanged.
                    writePart(bos, "name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.type + "\r\n", part.content);
                }
            }
            bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // On a write failure the exception is only printed, and whatever bytes were written so
            // far are still returned as the body.
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private void writePart(ByteArrayOutputStream bos, String disposition, byte[] content) throws IOException {
        // Each part is a boundary line, the Content-Disposition line, a blank line, the content
        // and a closing CRLF; the disposition must end in its own CRLF so that this line's CRLF
        // makes the blank line.
        bos.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n").getBytes(StandardCharsets.UTF_8));
        bos.write(content);
        bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
