// Stand-in for the game SDK's utilities: JSON reading handed on to Gson.
package com.alritra.gamesdk.util;

import com.google.gson.Gson;

public class Util {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
