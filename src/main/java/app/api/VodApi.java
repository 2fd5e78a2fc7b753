package app.api;

import android.os.Build;

import accountsync.JwtHelper;
import api.PasswordlessAction;
import com.github.kittinunf.fuel.core.FuelManager;
import app.network.ApiClient;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Method;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;


import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.text.StringsKt;


/**
 * Builds VOD service requests; every builder returns null unless a request can be made, so
 * callers must handle null.
 */
public abstract class VodApi {
    public static final String userAgent;
    public static final Moshi moshi;
    public static boolean internetAvailable = false;
    public static boolean ignoreNetworkState = false;

    static {
        // Example: SDK 34 on model X gives "Android App V92 Api34 X"; this string is also sent as
        // device_uuid.
        userAgent = "Android App V92 Api" + Build.VERSION.SDK_INT + " " + Build.MODEL;

        Moshi.Builder builder = new Moshi.Builder();
        // Reflective adapters for the Kotlin data classes, which have no generated adapters.
        builder.add( new KotlinJsonAdapterFactory() );
        moshi = builder.build();
    }

    /**
     * Check if the internet is available or the network state is ignored.
     */
    public static final boolean canDoRequest() {
        return ignoreNetworkState || internetAvailable;
    }

    /**
     * Prepare the login request with Email and Password
     */
    public static final Request loginWithPassword( String mail, String password ) {
        List params = CollectionsKt.listOf( new Pair[]{ new Pair( "user_id", mail ), new Pair( "user_pass", password ) } );
        if ( canDoRequest() ) {
            return postRequest( "api/v1/connect/login", "", params );
        }
        return null;
    }

    /**
     * Prepare the login request that sends a mail with a link back into the app
     */
    public static final Request loginByUserId( String mail ) {
        List params = CollectionsKt.listOf( new Pair[]{ new Pair( "user_id", mail ), new Pair( "callback", "intent://maillogin#Intent;scheme=https;package=example.vodshop.app;S.token={TOKEN};end" ), new Pair( "tenant_id", "" ) } );
        if ( canDoRequest() ) {
            return postRequest( "api/v1/connect/login", "", params );
        }
        return null;
    }

    /**
     * Prepare the passwordless login request with Email or Polling Token
     */
    public static Request passwordlessLogin( PasswordlessAction action, String mail, String pollingToken, int defaults ) {
        // Bits 2 and 4 of defaults replace mail and pollingToken with empty strings
        if ( ( defaults & 2 ) != 0 ) {
            mail = "";
        }
        if ( ( defaults & 4 ) != 0 ) {
            pollingToken = "";
        }
        // Runs after the defaults bits, so a null argument masked by them passes as an empty
        // string.
        Intrinsics.checkNotNullParameter( mail, "mail" );
        Intrinsics.checkNotNullParameter( pollingToken, "pollingToken" );
        // action.value is always the first entry; ordinals other than 0 and 1 send only it.
        List params = CollectionsKt.mutableListOf( new Pair[]{ new Pair( "action", action.value ) } );
        // The first action sends the mail, the second polls with the token
        switch ( action.ordinal() ) {
            case 0:
                params.add( new Pair( "user_id", mail ) );
                params.add( new Pair( "tenant_id", "" ) );
                break;
            case 1:
                params.add( new Pair( "poll_token", pollingToken ) );
                break;
        }
        if ( canDoRequest() ) {
            return postRequest( "api/v1/connect/pwless", "", params );
        }
        return null;
    }

    /**
     * Prepare the member list in account request
     */
    public static final Request getMember( String webtoken ) {
        Intrinsics.checkNotNullParameter( webtoken, "token" );
        if ( !canDoRequest() ) {
            return null;
        }
        return postRequest( "api/v1/member", webtoken, CollectionsKt.emptyList() );
    }

    /**
     * Prepare the Movie info list request
     */
    public static final Request getPlayInfo( String webtoken, List params ) {
        Intrinsics.checkNotNullParameter( webtoken, "token" );
        Intrinsics.checkNotNullParameter( params, "params" );
        // Appends to the caller's list, so it must be mutable and is changed even when null is
        // returned.
        params.add( new Pair( "device_uuid", userAgent ) );
        Request request;
        // Size 3 after the append means the caller gave two entries; those go through buildRequest
        // on the playinfo URL without the time query.
        if ( params.size() == 3 ) {
            request = ApiClient.INSTANCE.request( ( StringsKt.equals( "release", "release", true ) ? "https://www.vodshop.example" : "https://www-dev-vm.vodshop.example" ) + "/api/v1/vod/playinfo", params ).header( authHeaders( webtoken ) );
        } else {
            request = postRequest( "api/v1/vod/playinfo", webtoken, params );
        }
        if ( !canDoRequest() ) {
            return null;
        }
        return request;
    }

    /**
     * Prepare the member's VOD titles list request
     */
    public static final Request getVodTitles( String webtoken ) {
        Intrinsics.checkNotNullParameter( webtoken, "token" );
        if ( !canDoRequest() ) {
            return null;
        }
        return postRequest( "api/v1/member/vod/titles", webtoken, CollectionsKt.emptyList() );
    }

    /**
     * Prepare the Stream info request with IDNR
     */
    public static final Request getStreams( String webtoken, String streamIdnr ) {
        Intrinsics.checkNotNullParameter( webtoken, "token" );
        Intrinsics.checkNotNullParameter( streamIdnr, "streamIdnr" );
        List params = CollectionsKt.listOf( new Pair( "idnr", streamIdnr ) );
        if ( canDoRequest() ) {
            return postRequest( "api/v1/vod/streams", webtoken, params );
        }
        return null;
    }

    public static final Request postRequest( String path, String webtoken, List params ) {
        String url;

        if ( StringsKt.equals( "release", "release", true ) ) {
            // The query string is the absolute value of a time derived from the current
            // milliseconds.
            url = "https://www.vodshop.example/" + path + "?" + Math.abs( System.currentTimeMillis() );
        } else {
            url = "https://www-dev-vm.vodshop.example/" + path + "?" + Math.abs( System.currentTimeMillis() );
        }

        FuelManager client = ApiClient.INSTANCE.client;
        // Login calls pass an empty webtoken, which is still signed into the headers.
        return client.request( Method.POST, url, params ).header( authHeaders( webtoken ) );
    }

    /**
     * Signs webtoken into a fresh request token on each call and adds the fixed auth method and
     * user agent.
     */
    public static final Map authHeaders( final String webtoken ) {
        return MapsKt.mapOf( new Pair[]{ new Pair( "x-nl-api-request-token", JwtHelper.createSignedToken( webtoken ) ), new Pair( "x-nl-auth-method", "webtoken" ), new Pair( "User-Agent", userAgent ) } );
    }

    public static final Request getRequest(String baseUrl, String path) {
        return ApiClient.INSTANCE.request("https://" + baseUrl + "/" + path + "?" + Math.abs(System.currentTimeMillis()), null).header(MapsKt.mapOf(new Pair("User-Agent", userAgent)));
    }
}
