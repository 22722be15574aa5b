/*
 * Sets up the event cache once and creates trackers that store each event as one JSON row in it.
 * onApplicationCreate must run first: track reaches the cache through DbAdapter's no-argument
 * getInstance, which relies on the instance built there from the application and its package name.
 */
package com.calrivik.log;

import android.app.Application;

import com.calrivik.log.adapter.DbAdapter;
import com.calrivik.log.builder.GAConfiguration;
import com.calrivik.log.builder.ParamsBuilder;
import com.calrivik.log.ebarton.EventType;
import com.calrivik.log.logapi.IGASDK;

import org.json.JSONException;
import org.json.JSONObject;

/** Sets up the event cache and creates the SDK that stores each tracked event in it. */
public class GASDKFactory {

    public static void onApplicationCreate(Application application) {
        DbAdapter.getInstance(application, application.getPackageName());
    }

    public static IGASDK createGASDK(final GAConfiguration configuration) {
        return new IGASDK() {
            // Empty until setUserId is called, so earlier events carry an empty user_id.
            private String userId = "";

            @Override
            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public void track(EventType type, String event, ParamsBuilder params) {
                try {
                    // Android's JSONObject drops a key that is put with null, so an id left unset
                    // in the configuration is missing from the row rather than stored as null.
                    JSONObject json = new JSONObject()
                            .put("event_type", type.name())
                            .put("event", event)
                            .put("params", new JSONObject(params.getParams()))
                            .put("user_id", userId)
                            .put("project_id", configuration.projectId)
                            .put("client_id", configuration.clientId)
                            .put("game_id", configuration.gameId)
                            .put("time", System.currentTimeMillis());
                    DbAdapter.getInstance().addJSON(json);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }
}
