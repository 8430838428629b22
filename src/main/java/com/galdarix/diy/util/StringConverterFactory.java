/*
 * A Retrofit converter factory that handles only String. Response bodies are read as text and
 * String request bodies are sent as text/plain. Every other type is left to the base factory, so
 * Retrofit moves on to the next registered converter.
 */
package com.galdarix.diy.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * to parse string in retrofit
 *
 */
public class StringConverterFactory extends Converter.Factory
{
    private static final String TAG = StringConverterFactory.class.getSimpleName();

    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                       Annotation[] annotations,
                                                       Retrofit retrofit)
    {
        // Retrofit uses the first factory that returns a converter, so this one must be added
        // before any factory that accepts all types, or String never reaches it.
        return type.equals(String.class)
                ? new Converter<ResponseBody, String>()
        {
            @Override
            public String convert(ResponseBody value) throws IOException
            {

                // string() reads the whole body into memory and closes it.
                return value.string();
            }
        }
                : super.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                    Annotation[] parameterAnnotations,
                                                    Annotation[] methodAnnotations,
                                                    Retrofit retrofit)
    {
        return type.equals(String.class)
                ? new Converter<String, RequestBody>()
        {
            @Override
            public RequestBody convert(String value) throws IOException
            {
                return RequestBody.create(MEDIA_TYPE_TEXT, value);
            }
        }
                : super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
