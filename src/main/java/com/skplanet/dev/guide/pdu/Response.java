/*
 * Plain public fields filled by ConverterFactory. result stays null on a new Response until it is
 * set.
 */
package com.skplanet.dev.guide.pdu;

/**
 * The store's answer to a payment request.
 */
public class Response {
    public Result result;

    public static class Result {
        public String code;
        public String message;
    }
}
