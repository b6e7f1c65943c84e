/*
 * Collects pairs in one StringBuilder. build returns the text so far and can be called again after
 * more puts.
 */
package com.skplanet.dev.guide.helper;

/**
 * Builds a store request's parameters as key=value pairs joined by '&'.
 */
public class ParamsBuilder {
    private StringBuilder params = new StringBuilder();

    public void put(String key, String value) {
        // The separator goes before every pair except the first: put("a","1") then put("b","2")
        // gives a=1&b=2. Keys and values are appended without encoding.
        if (params.length() > 0) params.append('&');
        params.append(key).append('=').append(value);
    }

    public String build() {
        return params.toString();
    }
}
