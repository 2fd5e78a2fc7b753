/*
 * Packs several one-argument callbacks into one Function1 class: id picks the body and captured is
 * that body's receiver. Cast player-state values restyle the language button in the expanded or
 * mini controller. Consent and main-menu actions navigate and then reset their pending action to
 * UNKNOWN. Account and playlist data replace adapter lists, and true flags load the privacy or
 * terms page into a web view. Every body returns Unit, ids without a body do nothing, and any
 * throwable leaves invoke unchanged through rethrow.
 */
package app.lambda;

import accountsync.AccountCoroutine;
import accountsync.AppState;
import accountsync.CastHelper;
import accountsync.CrashReporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.VodApi;
import app.binding.FragmentPlaylistListBinding;
import app.binding.FragmentPrivacyBinding;
import app.binding.RecyclerBaseBinding;
import app.binding.WebContentBinding;
import app.media.NavigationTarget;
import app.monitor.CastLoginHandler;
import app.playback.AcceptActionType;
import app.playback.AcceptViewModel;
import app.playback.ActionListener;
import app.playback.ActionType;
import app.titles.AccountAdapter;
import app.titles.EmptyClickListener;
import app.titles.PlaylistGridAdapter;
import app.titles.PlaylistListAdapter;

import com.google.android.gms.cast.MediaStatus;

import cyridor.apps.cast.videobuster.de.CastExpandedControllerCustom;
import cyridor.apps.cast.videobuster.de.FragmentCastMiniController;
import cyridor.apps.dataclasses.videobuster.de.CastStreamData;
import cyridor.apps.dataclasses.videobuster.de.DataAccountList;
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist;
import cyridor.apps.utils.videobuster.de.CustomWebView;
import cyridor.apps.videobuster.de.FragmentAccept;
import cyridor.apps.videobuster.de.FragmentMain;
import cyridor.apps.videobuster.de.FragmentPlaylistGrid;
import cyridor.apps.videobuster.de.FragmentPlaylistList;
import cyridor.apps.videobuster.de.FragmentPrivacy;
import cyridor.apps.videobuster.de.FragmentTerms;
import cyridor.apps.videobuster.de.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.ActionClickListener;

public final class DispatchLambda extends Lambda implements Function1 {
    // Selects which lambda body invoke runs.
    public final int id;
    /**
     * Receiver for the chosen body. Its runtime type must match the id
     * (CastExpandedControllerCustom for 1, FragmentAccept for 6, AccountAdapter for 7 and so on),
     * or the cast in invoke throws ClassCastException.
     */
    public final Object captured;

    public DispatchLambda(int id, Object captured) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes exactly one argument.
        super(1);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            AcceptActionType acceptActionType;
            ActionType actionType;
            Unit unit = Unit.INSTANCE;
            Object target = this.captured;
            // Ids 0, 3, 4 and 5, and any value not listed, fall to default and return Unit with no
            // effect.
            switch (this.id) {
                case 1:
                    // The argument is a Cast MediaStatus player state and may be null.
                    Integer playerState = (Integer) value;
                    CastExpandedControllerCustom castExpandedControllerCustom = (CastExpandedControllerCustom) target;
                    View languageButton = castExpandedControllerCustom.getButtonImageViewAt(0);
                    // Buffering and paused leave the button exactly as it is. Playing may enable
                    // it, and every other state, including null, dims it.
                    if ((playerState == null || playerState.intValue() != MediaStatus.PLAYER_STATE_BUFFERING) && (playerState == null || playerState.intValue() != MediaStatus.PLAYER_STATE_PAUSED)) {
                        if (playerState != null && playerState.intValue() == MediaStatus.PLAYER_STATE_PLAYING) {
                            // A reload task starts only when isLoading is exactly FALSE and no
                            // playlist reload is already running; a null isLoading fails areEqual
                            // and counts as still loading.
                            if (Intrinsics.areEqual(AppState.isLoading.getValue(), Boolean.FALSE)) {
                                Context applicationContext = castExpandedControllerCustom.getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                boolean castHelperEnabled = CastHelper.enabled;
                                if (!AppState.isReloadingPlaylist) {
                                    AppState.launchTask("reload playlist", new AccountCoroutine(applicationContext, null));
                                }
                            }
                            CastStreamData streamData = (CastStreamData) CastLoginHandler.streamDataHolder.getValue();
                            if (streamData != null) {
                                List streamLanguages = streamData.getStreamLanguages();
                                // Example: a stream with two languages has size 2 > 1, so the
                                // button becomes fully opaque and clickable. With one language,
                                // none, or no stream data, the button keeps whatever alpha and
                                // listener it already had.
                                if (streamLanguages != null && streamLanguages.size() > 1) {
                                    languageButton.setAlpha(1.0f);
                                    languageButton.setOnClickListener(new ActionClickListener(5, castExpandedControllerCustom));
                                }
                            }
                        } else {
                            // setOnClickListener replaces any earlier listener, so the
                            // ActionClickListener set while playing does not stay attached once
                            // the button is dimmed.
                            languageButton.setAlpha(0.5f);
                            languageButton.setOnClickListener(new EmptyClickListener(3));
                        }
                    }
                    return unit;
                case 2:
                    // Same rules as case 1, applied to the mini controller's button at index 2
                    // with ActionClickListener 6, but with no playlist reload.
                    Integer miniPlayerState = (Integer) value;
                    FragmentCastMiniController fragmentCastMiniController = (FragmentCastMiniController) target;
                    View miniLanguageButton = fragmentCastMiniController.getButtonImageViewAt(2);
                    if ((miniPlayerState == null || miniPlayerState.intValue() != MediaStatus.PLAYER_STATE_BUFFERING) && (miniPlayerState == null || miniPlayerState.intValue() != MediaStatus.PLAYER_STATE_PAUSED)) {
                        if (miniPlayerState != null && miniPlayerState.intValue() == MediaStatus.PLAYER_STATE_PLAYING) {
                            CastStreamData miniStreamData = (CastStreamData) CastLoginHandler.streamDataHolder.getValue();
                            if (miniStreamData != null) {
                                List miniStreamLanguages = miniStreamData.getStreamLanguages();
                                if (miniStreamLanguages != null && miniStreamLanguages.size() > 1) {
                                    miniLanguageButton.setAlpha(1.0f);
                                    miniLanguageButton.setOnClickListener(new ActionClickListener(6, fragmentCastMiniController));
                                }
                            }
                        } else {
                            miniLanguageButton.setAlpha(0.5f);
                            miniLanguageButton.setOnClickListener(new EmptyClickListener(3));
                        }
                    }
                    return unit;
                case 6:
                    AcceptActionType consentClick = (AcceptActionType) value;
                    if (consentClick != null) {
                        // UNKNOWN is folded into null, so the reset value written at the end of
                        // this case, or a null emission, does no navigation and no second reset.
                        if (consentClick == AcceptActionType.UNKNOWN) {
                            acceptActionType = null;
                        } else {
                            acceptActionType = consentClick;
                        }
                        if (acceptActionType != null) {
                            // Ordinal 1 goes to terms, 2 to privacy, 3 agrees, and 4 goes to
                            // settings. Any other ordinal navigates nowhere but still resets the
                            // action.
                            int acceptOrdinal = acceptActionType.ordinal();
                            FragmentAccept fragmentAccept = (FragmentAccept) target;
                            if (acceptOrdinal != 1) {
                                if (acceptOrdinal != 2) {
                                    if (acceptOrdinal != 3) {
                                        if (acceptOrdinal == 4) {
                                            fragmentAccept.getMainViewModel().navigate(NavigationTarget.ACCEPT_TO_SETTINGS);
                                        }
                                    } else {
                                        Context context = fragmentAccept.requireContext();
                                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                        boolean crashReportingEnabled;
                                        // Missing preferences and a missing key both count as
                                        // crash reporting off.
                                        if (sharedPreferences != null) {
                                            crashReportingEnabled = sharedPreferences.getBoolean("settingsRuntimeCrash", false);
                                        } else {
                                            crashReportingEnabled = false;
                                        }
                                        // The reporter is switched to match the stored choice
                                        // before ACCEPT_AGREE navigation, so agreeing applies the
                                        // setting whether it is on or off.
                                        if (crashReportingEnabled) {
                                            CrashReporter.reporter.setEnabled(true);
                                        } else if (!crashReportingEnabled) {
                                            CrashReporter.reporter.setEnabled(false);
                                        }
                                        fragmentAccept.getMainViewModel().navigate(NavigationTarget.ACCEPT_AGREE);
                                    }
                                } else {
                                    fragmentAccept.getMainViewModel().navigate(NavigationTarget.ACCEPT_TO_PRIVACY);
                                }
                            } else {
                                fragmentAccept.getMainViewModel().navigate(NavigationTarget.ACCEPT_TO_TERMS);
                            }
                            AcceptViewModel acceptViewModel = fragmentAccept.getAcceptViewModel();
                            // getClass() throws a NullPointerException here if the view model is
                            // null, before acceptState is touched.
                            acceptViewModel.getClass();
                            // Writing UNKNOWN marks the action as consumed. If that value reaches
                            // this body again, the UNKNOWN check above makes it a no-op.
                            acceptViewModel.acceptState.setValue(AcceptActionType.UNKNOWN);
                        }
                    }
                    return unit;
                case 7:
                    DataAccountList dataAccountList = (DataAccountList) value;
                    if (dataAccountList != null) {
                        ((AccountAdapter) target).setList(dataAccountList.getList());
                    }
                    return unit;
                case 8:
                    ActionType menuClick = (ActionType) value;
                    if (menuClick != null) {
                        // UNKNOWN again means nothing pending.
                        if (menuClick == ActionType.UNKNOWN) {
                            actionType = null;
                        } else {
                            actionType = menuClick;
                        }
                        if (actionType != null) {
                            // Ordinal 1 goes to login and 2 to the playlist. Other values navigate
                            // nowhere but still reset the action to UNKNOWN.
                            int mainOrdinal = actionType.ordinal();
                            FragmentMain fragmentMain = (FragmentMain) target;
                            if (mainOrdinal != 1) {
                                if (mainOrdinal == 2) {
                                    fragmentMain.getStateViewModel().navigate(NavigationTarget.PLAYLIST_FROM_MAIN);
                                }
                            } else {
                                fragmentMain.getStateViewModel().navigate(NavigationTarget.LOGIN_FROM_MAIN);
                            }
                            ActionListener mainViewModel = fragmentMain.getMainViewModel();
                            // Same null check as in case 6, made before the action is reset.
                            mainViewModel.getClass();
                            mainViewModel.action.setValue(ActionType.UNKNOWN);
                        }
                    }
                    return unit;
                case 9:
                    DataPlaylist gridPlaylist = (DataPlaylist) value;
                    // A null playlist leaves the grid untouched.
                    if (gridPlaylist != null) {
                        RecyclerBaseBinding recyclerBaseBinding = ((FragmentPlaylistGrid) target).binding;
                        if (recyclerBaseBinding == null) {
                            // A binding that was never assigned raises Kotlin's
                            // uninitialized-property exception. The throw null after it is never
                            // reached, because that call always throws.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView.Adapter gridAdapter = recyclerBaseBinding.recyclerView.getAdapter();
                        // With no adapter attached yet, the new playlist is dropped. Otherwise the
                        // adapter must be a PlaylistGridAdapter or the cast fails.
                        if (gridAdapter != null) {
                            ((PlaylistGridAdapter) gridAdapter).setList(gridPlaylist.getList());
                        }
                    }
                    return unit;
                case 10:
                    DataPlaylist listPlaylist = (DataPlaylist) value;
                    // Mirrors case 9 for the list fragment, its binding and a PlaylistListAdapter.
                    if (listPlaylist != null) {
                        FragmentPlaylistListBinding playlistListBinding = ((FragmentPlaylistList) target).binding;
                        if (playlistListBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView.Adapter listAdapter = playlistListBinding.recyclerView.getAdapter();
                        if (listAdapter != null) {
                            ((PlaylistListAdapter) listAdapter).setList(listPlaylist.getList());
                        }
                    }
                    return unit;
                case 11:
                    Boolean loadPrivacy = (Boolean) value;
                    // A null flag throws here instead of being read as false.
                    Intrinsics.checkNotNull(loadPrivacy);
                    // The page loads only when the flag is true and VodApi allows a request.
                    // Otherwise the web view is left as it was, whether shown or hidden.
                    if (loadPrivacy.booleanValue() && VodApi.canDoRequest()) {
                        FragmentPrivacy fragmentPrivacy = (FragmentPrivacy) target;
                        FragmentPrivacyBinding privacyBinding = fragmentPrivacy.binding;
                        if (privacyBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String privacyUrl = fragmentPrivacy.getString(R.string.url_privacy);
                        Intrinsics.checkNotNullExpressionValue(privacyUrl, "getString(...)");
                        CustomWebView privacyWebView = privacyBinding.webView;
                        // The view is made visible before loadUrl, so it shows as soon as loading
                        // starts.
                        privacyWebView.setVisibility(View.VISIBLE);
                        privacyWebView.loadUrl(privacyUrl);
                    }
                    return unit;
                case 12:
                    Boolean loadTerms = (Boolean) value;
                    // Same checks and steps as case 11, using the terms URL and WebContentBinding.
                    Intrinsics.checkNotNull(loadTerms);
                    if (loadTerms.booleanValue() && VodApi.canDoRequest()) {
                        FragmentTerms fragmentTerms = (FragmentTerms) target;
                        WebContentBinding webContentBinding = fragmentTerms.binding;
                        if (webContentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String termsUrl = fragmentTerms.getString(R.string.url_terms);
                        Intrinsics.checkNotNullExpressionValue(termsUrl, "getString(...)");
                        CustomWebView termsWebView = webContentBinding.webView;
                        termsWebView.setVisibility(View.VISIBLE);
                        termsWebView.loadUrl(termsUrl);
                    }
                    return unit;
                default:
                    return unit;
            }
        } catch (Throwable thrown) {
            // The same throwable, checked or not, propagates to the caller without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...); nothing is ever
        // returned.
        throw (T) thrown;
    }
}
