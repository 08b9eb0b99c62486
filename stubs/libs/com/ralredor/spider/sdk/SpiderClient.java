// Stand-in for the spider SDK's client: there is no plugin server here, so an update check finds no plugin and reports a failure.
package com.ralredor.spider.sdk;

import android.content.Context;

public class SpiderClient {
    private String appKey;
    private String userId;

    /** Makes the client that SpiderSdk.getClient() returns from then on. */
    public static SpiderClient create() {
        SpiderClient client = new SpiderClient();
        SpiderSdk.getInstance().client = client;
        return client;
    }

    public void configure(String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    /** Asks for a plugin newer than version; without a server none is found. */
    public UpdateResult update(Context context, String plugin, String version) {
        return new UpdateResult(UpdateResult.Status.Failed, null);
    }
}
