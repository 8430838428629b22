package com.iss.httpclient.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A request's parameters: form or query fields (StringParameter; one with an empty name is sent as
 * the raw body, e.g. a JSON document) and HTTP headers (HeaderParameter).
 */
public class ParameterList {

    public abstract static class Parameter {
        public final String name;
        public final String value;

        protected Parameter(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class StringParameter extends Parameter {
        public StringParameter(String name, String value) {
            super(name, value);
        }
    }

    public static class HeaderParameter extends Parameter {
        public HeaderParameter(String name, String value) {
            super(name, value);
        }
    }

    private final List<Parameter> params = new ArrayList<Parameter>();

    public ParameterList() {
    }

    public ParameterList add(Parameter param) {
        params.add(param);
        return this;
    }

    public List<HeaderParameter> getHeaders() {
        List<HeaderParameter> headers = new ArrayList<HeaderParameter>();
        for (Parameter p : params) {
            if (p instanceof HeaderParameter) {
                headers.add((HeaderParameter) p);
            }
        }
        return headers;
    }

    public List<StringParameter> getStringParameters() {
        List<StringParameter> fields = new ArrayList<StringParameter>();
        for (Parameter p : params) {
            if (p instanceof StringParameter) {
                fields.add((StringParameter) p);
            }
        }
        return fields;
    }

    /** The fields as name=value pairs joined by &amp;, each part URL-encoded. */
    public String urlEncode() {
        return join(true);
    }

    /** The body of a form request; a field without a name is sent as its value alone. */
    public byte[] urlEncodedBytes(boolean isUrlEncode) {
        return join(isUrlEncode).getBytes(StandardCharsets.UTF_8);
    }

    private String join(boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (StringParameter p : getStringParameters()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = p.value == null ? "" : p.value;
            if (p.name == null || p.name.length() == 0) {
                sb.append(value);
            } else {
                sb.append(encode ? encode(p.name) : p.name).append('=').append(encode ? encode(value) : value);
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
