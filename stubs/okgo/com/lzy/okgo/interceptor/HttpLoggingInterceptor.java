// Stand-in for OkGo's logging interceptor (com.lzy.okgo.interceptor): logs each request and
// reply through java.util.logging, as much as the print level asks for.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url()
                + (printLevel == Level.BASIC ? "" : "\n" + request.headers()));
        Response response = chain.proceed(request);
        String line = "<-- " + response.code() + " " + request.url();
        // At BODY level only the reply body is logged, cut at 1 MiB by peekBody; the request body
        // is never logged, unlike OkGo's interceptor, which prints it too.
        if (printLevel == Level.BODY && response.body() != null) {
            ResponseBody peek = response.peekBody(1024 * 1024);
            line += "\n" + peek.string();
        } else if (printLevel == Level.HEADERS) {
            line += "\n" + response.headers();
        }
        logger.log(colorLevel, line);
        return response;
    }
}
