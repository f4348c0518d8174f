package com.meltavio.sdk.library.asynchttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request, sent in the order they were put.
 */
public class RequestParams {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    /**
     * A null value leaves the field out.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
    }

    /**
     * The fields as an application/x-www-form-urlencoded body.
     */
    public String toFormBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
