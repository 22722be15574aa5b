/*
 * Holds the settings a tracker reads: the ids written into every event, plus a context and a
 * BaseUrl.
 */
package com.calrivik.log.builder;

import android.content.Context;

import com.calrivik.log.ebarton.BaseUrl;

public class GAConfiguration {
    public Context context;
    public BaseUrl baseUrl;
    public String projectId;
    public String clientId;
    public String gameId;

    /**
     * Fills one shared instance in place, and build returns that same object. Setters called after
     * build, or a second build, therefore change the configuration already handed out. Nothing is
     * checked, and fields that are never set stay null.
     */
    public static class Builder {
        private final GAConfiguration configuration = new GAConfiguration();

        public Builder withContext(Context context) {
            configuration.context = context;
            return this;
        }

        public Builder withBaseUrl(BaseUrl baseUrl) {
            configuration.baseUrl = baseUrl;
            return this;
        }

        public Builder withProjectId(String projectId) {
            configuration.projectId = projectId;
            return this;
        }

        public Builder withClientId(String clientId) {
            configuration.clientId = clientId;
            return this;
        }

        public Builder withGameId(String gameId) {
            configuration.gameId = gameId;
            return this;
        }

        public GAConfiguration build() {
            return configuration;
        }
    }
}
