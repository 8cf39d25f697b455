/*
 * Builds, through its Builder, an okhttp interceptor that either passes a call straight on or
 * hands it to one of two HttpLoggingInterceptor instances, whose lines go to Log.i. The Builder
 * object itself is kept, and its fields are read on every call and every log line. Changing the
 * builder after build() therefore changes what this interceptor does.
 */
package com.norvetra.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and responses through okhttp's HttpLoggingInterceptor into the Android log, under
 * the tags set on the {@link Builder}. Nothing is logged unless the builder is loggable.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;
    private final HttpLoggingInterceptor requestLogger;
    private final HttpLoggingInterceptor responseLogger;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        // The request logger works at HEADERS level, which in okhttp logs request and response
        // lines and headers but no bodies; the response logger at BODY adds both bodies.
        this.requestLogger = new HttpLoggingInterceptor(message -> log(builder.requestTag, message));
        this.requestLogger.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        this.responseLogger = new HttpLoggingInterceptor(message -> log(builder.responseTag, message));
        this.responseLogger.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    private void log(String tag, String message) {
        if (builder.hideVerticalLine) {
            Log.i(tag, message);
        } else {
            Log.i(tag, "│ " + message);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Nothing is logged when loggable is false or when neither request() nor response() was
        // called; the chain then proceeds untouched.
        if (!builder.loggable || (!builder.logRequest && !builder.logResponse)) {
            return chain.proceed(chain.request());
        }
        // Only one logger runs per call. With response() set, BODY output goes under responseTag
        // even when request() was also called, and request lines appear there too.
        HttpLoggingInterceptor logger = builder.logResponse ? responseLogger : requestLogger;
        return logger.intercept(chain);
    }

    public static class Builder {
        private boolean hideVerticalLine;
        private boolean logRequest;
        private boolean logResponse;
        private boolean loggable = true;
        private String requestTag = "Request";
        private String responseTag = "Response";

        /**
         * Log lines without the leading box line.
         */
        public Builder hideVerticalLine() {
            this.hideVerticalLine = true;
            return this;
        }

        /**
         * Log the requests (line and headers).
         */
        public Builder request() {
            this.logRequest = true;
            return this;
        }

        public Builder requestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        /**
         * Log the responses with their bodies.
         */
        public Builder response() {
            this.logResponse = true;
            return this;
        }

        public Builder responseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
