/*
 * What a tracker offers: a user id set once, then events stored together with it.
 */
package com.calrivik.log.logapi;

import com.calrivik.log.builder.ParamsBuilder;
import com.calrivik.log.ebarton.EventType;

public interface IGASDK {
    void setUserId(String userId);

    void track(EventType type, String event, ParamsBuilder params);
}
