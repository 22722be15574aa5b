/*
 * Chained appends fill a map that track copies into the event's params object.
 */
package com.calrivik.log.builder;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** An event's parameters, kept in the order they are appended. */
public class ParamsBuilder {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public static ParamsBuilder newInstance() {
        return new ParamsBuilder();
    }

    /**
     * Adds entries in the HashMap's unspecified iteration order. A key already present keeps its
     * place but takes the new value.
     */
    public ParamsBuilder append(HashMap<String, String> map) {
        params.putAll(map);
        return this;
    }

    public ParamsBuilder append(String key, String value) {
        params.put(key, value);
        return this;
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }
}
