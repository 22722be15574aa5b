// Stand-in for the game SDK's pay event data.
package com.alritra.gamesdk.event.data;

import java.util.HashMap;

public class PayEventData {
    public static class PayReq {
        public String prodId;
        public String prodName;
        public String prodCount;
        public String appInfo;
        public HashMap<String, String> extra;
    }

    public static class PayData {
        public PayReq payReq;
    }
}
