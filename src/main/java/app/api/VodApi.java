package app.api;

import android.os.Build;

import accountsync.JwtHelper;
import app.cache2.ListUtils;
import app.network.ApiClient;
import app.network2.ApiRequest;
import app.network2.HttpClient;
import app.network2.HttpMethod;

import builders.InterceptorBuilder;

import checks.ChecksKt;

import collections.CollectionsKt;
import collections.EmptyList;
import collections.MapUtils;

import interceptors.DrmHelper;
import interceptors.LogInterceptor;

import java.util.List;
import java.util.Map;

import pairs.BrandEntry;

import text.StringsKt;

import time.TimeUtils;

/**
 * Builds VOD service requests; every builder returns null unless debug or mock mode is on, so
 * callers must handle null.
 */
public abstract class VodApi {
    public static final String userAgent;
    public static final DrmHelper httpClient;
    public static boolean debugMode = false;
    public static boolean mockMode = false;

    static {
        // Example: SDK 34 on model X gives "Android App V92 Api34 X"; this string is also sent as
        // device_uuid.
        userAgent = "Android App V92 Api" + Build.VERSION.SDK_INT + " " + Build.MODEL;

        InterceptorBuilder builder = new InterceptorBuilder( 2, false );
        // Index 0 puts the log interceptor ahead of any interceptor the builder already holds.
        builder.interceptors.add( 0, new LogInterceptor( 6 ) );
        httpClient = new DrmHelper( builder );
    }

    /**
     * Check if in debug or mocking mode.
     */
    public static final boolean isDebugOrMock() {
        return mockMode || debugMode;
    }

    /**
     * Prepare the login request with Email and Password
     */
    public static final ApiRequest loginWithPassword( String mail, String password ) {
        List params = CollectionsKt.listOf( new BrandEntry[]{ new BrandEntry( "user_id", mail ), new BrandEntry( "user_pass", password ) } );
        if ( isDebugOrMock() ) {
            return postRequest( "api/v1/connect/login", "", params );
        }
        return null;
    }

    /**
     * Prepare the login request that sends a mail with a link back into the app
     */
    public static final ApiRequest loginByUserId( String mail ) {
        List params = CollectionsKt.listOf( new BrandEntry[]{ new BrandEntry( "user_id", mail ), new BrandEntry( "callback", "intent://maillogin#Intent;scheme=https;package=example.vodshop.app;S.token={TOKEN};end" ), new BrandEntry( "tenant_id", "" ) } );
        if ( isDebugOrMock() ) {
            return postRequest( "api/v1/connect/login", "", params );
        }
        return null;
    }

    /**
     * Prepare the passwordless login request with Email or Polling Token
     */
    public static ApiRequest passwordlessLogin( PasswordlessAction action, String mail, String pollingToken, int defaults ) {
        // Bits 2 and 4 of defaults replace mail and pollingToken with empty strings
        if ( ( defaults & 2 ) != 0 ) {
            mail = "";
        }
        if ( ( defaults & 4 ) != 0 ) {
            pollingToken = "";
        }
        // Runs after the defaults bits, so a null argument masked by them passes as an empty
        // string.
        ChecksKt.checkNotNullParameter( mail, "mail" );
        ChecksKt.checkNotNullParameter( pollingToken, "pollingToken" );
        // action.value is always the first entry; ordinals other than 0 and 1 send only it.
        List params = CollectionsKt.mutableListOf( new BrandEntry[]{ new BrandEntry( "action", action.value ) } );
        // The first action sends the mail, the second polls with the token
        switch ( action.ordinal() ) {
            case 0:
                params.add( new BrandEntry( "user_id", mail ) );
                params.add( new BrandEntry( "tenant_id", "" ) );
                break;
            case 1:
                params.add( new BrandEntry( "poll_token", pollingToken ) );
                break;
        }
        if ( isDebugOrMock() ) {
            return postRequest( "api/v1/connect/pwless", "", params );
        }
        return null;
    }

    /**
     * Prepare the member list in account request
     */
    public static final ApiRequest getMember( String webtoken ) {
        ChecksKt.checkNotNullParameter( webtoken, "token" );
        if ( !isDebugOrMock() ) {
            return null;
        }
        return postRequest( "api/v1/member", webtoken, EmptyList.INSTANCE );
    }

    /**
     * Prepare the Movie info list request
     */
    public static final ApiRequest getPlayInfo( String webtoken, List params ) {
        ChecksKt.checkNotNullParameter( webtoken, "token" );
        ChecksKt.checkNotNullParameter( params, "params" );
        // Appends to the caller's list, so it must be mutable and is changed even when null is
        // returned.
        params.add( new BrandEntry( "device_uuid", userAgent ) );
        ApiRequest request;
        // Size 3 after the append means the caller gave two entries; those go through buildRequest
        // on the playinfo URL without the time query.
        if ( params.size() == 3 ) {
            request = ApiClient.INSTANCE.request( ( StringsKt.equals( "release", "release", true ) ? "https://www.vodshop.example" : "https://www-dev-vm.vodshop.example" ) + "/api/v1/vod/playinfo", params ).withHeaders( authHeaders( webtoken ) );
        } else {
            request = postRequest( "api/v1/vod/playinfo", webtoken, params );
        }
        if ( !isDebugOrMock() ) {
            return null;
        }
        return request;
    }

    /**
     * Prepare the member's VOD titles list request
     */
    public static final ApiRequest getVodTitles( String webtoken ) {
        ChecksKt.checkNotNullParameter( webtoken, "token" );
        if ( !isDebugOrMock() ) {
            return null;
        }
        return postRequest( "api/v1/member/vod/titles", webtoken, EmptyList.INSTANCE );
    }

    /**
     * Prepare the Stream info request with IDNR
     */
    public static final ApiRequest getStreams( String webtoken, String streamIdnr ) {
        ChecksKt.checkNotNullParameter( webtoken, "token" );
        ChecksKt.checkNotNullParameter( streamIdnr, "streamIdnr" );
        List params = ListUtils.of( new BrandEntry( "idnr", streamIdnr ) );
        if ( isDebugOrMock() ) {
            return postRequest( "api/v1/vod/streams", webtoken, params );
        }
        return null;
    }

    public static final ApiRequest postRequest( String path, String webtoken, List params ) {
        String new_path;

        if ( StringsKt.equals( "release", "release", true ) ) {
            // The query string is the absolute value of a time derived from the current
            // milliseconds.
            new_path = "https://www.vodshop.example/" + path + "?" + Math.abs( TimeUtils.fromMillis( System.currentTimeMillis() ).getValue() );
        } else {
            new_path = "https://www-dev-vm.vodshop.example/" + path + "?" + Math.abs( TimeUtils.fromMillis( System.currentTimeMillis() ).getValue() );
        }

        HttpClient client = ApiClient.INSTANCE.client;
        // Login calls pass an empty webtoken, which is still signed into the headers.
        return client.request( HttpMethod.POST, new_path, params ).withHeaders( authHeaders( webtoken ) );
    }

    /**
     * Signs webtoken into a fresh request token on each call and adds the fixed auth method and
     * user agent.
     */
    public static final Map authHeaders( final String webtoken ) {
        return MapUtils.mapOf( new BrandEntry[]{ new BrandEntry( "x-nl-api-request-token", JwtHelper.createSignedToken( webtoken ) ), new BrandEntry( "x-nl-auth-method", "webtoken" ), new BrandEntry( "User-Agent", userAgent ) } );
    }

    public static final ApiRequest getRequest(String baseUrl, String path) {
        return ApiClient.INSTANCE.request("https://" + baseUrl + "/" + path + "?" + Math.abs(TimeUtils.fromMillis(System.currentTimeMillis()).getValue()), null).execute().withHeaders(MapUtils.mapOf(new BrandEntry("User-Agent", userAgent)));
    }
}
