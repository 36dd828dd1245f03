package com.melrevik.libclean.net;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body and its headers; the caller closes it.
 */
public interface ResponseBody extends Closeable {
    String string() throws IOException;

    InputStream byteStream();

    /**
     * ResponseWrapper gives -1 when there is no body.
     */
    long contentLength();

    String header(String name);
}
