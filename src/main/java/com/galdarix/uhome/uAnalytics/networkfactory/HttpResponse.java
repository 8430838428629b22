package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * The answer to an HttpRequest: status code and raw body.
 */
public class HttpResponse
{
    private final int statusCode;
    private final byte[] body;

    public HttpResponse(int statusCode, byte[] body)
    {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public byte[] getBody()
    {
        return body;
    }
}
