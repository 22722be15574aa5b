// Stand-in for the game SDK's callback types.
package com.alritra.gamesdk.api;

public interface SDKCallBack<T> {
    void call(int code, T data, String error);

    interface Login {
        void callback(int code, String data);
    }

    interface Sns {
        int callback(int code, String data);
    }

    interface Base1 {
        void callback(int code, String data);
    }

    interface Pay {
        void callback(int code, String data);
    }

    interface Extend {
        void callback(int code, String data);
    }
}
