package app.network;

import app.network2.ApiRequest;
import app.network2.HttpClient;
import app.network2.HttpClientCompanion;

import checks.ChecksKt;

import java.util.List;

/**
 * INSTANCE reads the shared HttpClient once at class load; request rejects a null path but passes
 * params, even null, straight through.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    public final HttpClient client;

    public ApiClient() {
        HttpClientCompanion companion = HttpClient.Companion;
        // The shared client is read through its property delegate
        client = (HttpClient) HttpClient.instanceDelegate.getValue(HttpClientCompanion.delegatedProperties[0], companion);
    }

    public final ApiRequest request(String path, List params) {
        ChecksKt.checkNotNullParameter(path, "path");

        return client.buildRequest(path, params);
    }
}
