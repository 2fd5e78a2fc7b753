/*
 * Wraps one shared Fuel client in a singleton that builds GET requests from a full URL and an
 * optional parameter list.
 */
package app.network;

import com.github.kittinunf.fuel.core.FuelManager;
import com.github.kittinunf.fuel.core.Request;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    public final FuelManager client;

    public ApiClient() {
        // The shared client is read through its property delegate
        client = FuelManager.Companion.getInstance();
    }

    /**
     * Rejects a null path before the client builds the GET request.
     */
    public final Request request(String path, List params) {
        Intrinsics.checkNotNullParameter(path, "path");

        return client.get(path, params);
    }
}
