/*
 * A shared instance turns a store reply string into a Response, reading result.code and
 * result.message.
 */
package com.skplanet.dev.guide.helper;

import com.skplanet.dev.guide.pdu.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the store's JSON answers.
 */
public class ConverterFactory {
    private static ConverterFactory converter = new ConverterFactory();

    public static ConverterFactory getConverter() {
        return converter;
    }

    /**
     * Null for text that is not JSON with a "result" object holding a "code".
     */
    public Response fromJson(String json) {
        try {
            // A reply such as {"result":{"message":"x"}} has no "code", so getString throws
            // JSONException and the method returns null.
            JSONObject result = new JSONObject(json).getJSONObject("result");
            Response response = new Response();
            response.result = new Response.Result();
            response.result.code = result.getString("code");
            // optString turns a missing message into an empty string, so message is never null in
            // a returned Response.
            response.result.message = result.optString("message");
            return response;
        } catch (JSONException e) {
            return null;
        }
    }
}
