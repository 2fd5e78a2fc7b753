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
import app.titles.TitleAdapter;
import app.titles.TitleAdapter2;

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

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.ActionClickListener;

public final class DispatchLambda extends Lambda implements Function1 {
    // Selects which lambda body invoke runs.
    public final int id;
    public final Object captured;

    public DispatchLambda(int id, Object captured) {
        super(1);
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            AcceptActionType acceptActionType;
            ActionType actionType;
            int i = this.id;
            Unit unit = Unit.INSTANCE;
            Object target = this.captured;
            switch (i) {
                case 1:
                    Integer num = (Integer) obj;
                    CastExpandedControllerCustom castExpandedControllerCustom = (CastExpandedControllerCustom) target;
                    View view = castExpandedControllerCustom.getButtonImageViewAt(0);
                    if ((num == null || num.intValue() != 4) && (num == null || num.intValue() != 3)) {
                        if (num != null && num.intValue() == 2) {
                            if (Intrinsics.areEqual(AppState.isLoading.getValue(), Boolean.FALSE)) {
                                Context applicationContext = castExpandedControllerCustom.getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                boolean castHelperEnabled = CastHelper.enabled;
                                if (!AppState.running) {
                                    AppState.launch("reload playlist", new AccountCoroutine(applicationContext, null));
                                }
                            }
                            CastStreamData streamData = (CastStreamData) CastLoginHandler.streamDataHolder.getValue();
                            if (streamData != null) {
                                List streamLanguages = streamData.getStreamLanguages();
                                if (streamLanguages != null && streamLanguages.size() > 1) {
                                    view.setAlpha(1.0f);
                                    view.setOnClickListener(new ActionClickListener(5, castExpandedControllerCustom));
                                }
                            }
                        } else {
                            view.setAlpha(0.5f);
                            view.setOnClickListener(new EmptyClickListener(3));
                        }
                    }
                    return unit;
                case 2:
                    Integer num2 = (Integer) obj;
                    FragmentCastMiniController fragmentCastMiniController = (FragmentCastMiniController) target;
                    View view2 = fragmentCastMiniController.getButtonImageViewAt(2);
                    if ((num2 == null || num2.intValue() != 4) && (num2 == null || num2.intValue() != 3)) {
                        if (num2 != null && num2.intValue() == 2) {
                            CastStreamData miniStreamData = (CastStreamData) CastLoginHandler.streamDataHolder.getValue();
                            if (miniStreamData != null) {
                                List streamLanguages2 = miniStreamData.getStreamLanguages();
                                if (streamLanguages2 != null && streamLanguages2.size() > 1) {
                                    view2.setAlpha(1.0f);
                                    view2.setOnClickListener(new ActionClickListener(6, fragmentCastMiniController));
                                }
                            }
                        } else {
                            view2.setAlpha(0.5f);
                            view2.setOnClickListener(new EmptyClickListener(3));
                        }
                    }
                    return unit;
                case 6:
                    AcceptActionType actionType2 = (AcceptActionType) obj;
                    if (actionType2 != null) {
                        if (actionType2 == AcceptActionType.UNKNOWN) {
                            acceptActionType = null;
                        } else {
                            acceptActionType = actionType2;
                        }
                        if (acceptActionType != null) {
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
                                        if (sharedPreferences != null) {
                                            crashReportingEnabled = sharedPreferences.getBoolean("settingsRuntimeCrash", false);
                                        } else {
                                            crashReportingEnabled = false;
                                        }
                                        if (crashReportingEnabled) {
                                            CrashReporter.instance.setEnabled(true);
                                        } else if (!crashReportingEnabled) {
                                            CrashReporter.instance.setEnabled(false);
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
                            acceptViewModel.getClass();
                            acceptViewModel.action.setValue(AcceptActionType.UNKNOWN);
                        }
                    }
                    return unit;
                case 7:
                    DataAccountList dataAccountList = (DataAccountList) obj;
                    if (dataAccountList != null) {
                        ((AccountAdapter) target).setList(dataAccountList.getList());
                    }
                    return unit;
                case 8:
                    ActionType actionType3 = (ActionType) obj;
                    if (actionType3 != null) {
                        if (actionType3 == ActionType.UNKNOWN) {
                            actionType = null;
                        } else {
                            actionType = actionType3;
                        }
                        if (actionType != null) {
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
                            mainViewModel.getClass();
                            mainViewModel.action.setValue(ActionType.UNKNOWN);
                        }
                    }
                    return unit;
                case 9:
                    DataPlaylist dataPlaylist = (DataPlaylist) obj;
                    if (dataPlaylist != null) {
                        RecyclerBaseBinding recyclerBaseBinding = ((FragmentPlaylistGrid) target).binding;
                        if (recyclerBaseBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView.Adapter gridAdapter = recyclerBaseBinding.recyclerView.getAdapter();
                        if (gridAdapter != null) {
                            ((TitleAdapter) gridAdapter).setList(dataPlaylist.getList());
                        }
                    }
                    return unit;
                case 10:
                    DataPlaylist dataPlaylist2 = (DataPlaylist) obj;
                    if (dataPlaylist2 != null) {
                        FragmentPlaylistListBinding playlistListBinding = ((FragmentPlaylistList) target).binding;
                        if (playlistListBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView.Adapter listAdapter = playlistListBinding.recyclerView.getAdapter();
                        if (listAdapter != null) {
                            ((TitleAdapter2) listAdapter).setList(dataPlaylist2.getList());
                        }
                    }
                    return unit;
                case 11:
                    Boolean load = (Boolean) obj;
                    Intrinsics.checkNotNull(load);
                    if (load.booleanValue() && VodApi.isDebugOrMock()) {
                        FragmentPrivacy fragmentPrivacy = (FragmentPrivacy) target;
                        FragmentPrivacyBinding privacyBinding = fragmentPrivacy.binding;
                        if (privacyBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // string resource holding the page URL
                        String privacyUrl = fragmentPrivacy.getString(2131952085);
                        Intrinsics.checkNotNullExpressionValue(privacyUrl, "getString(...)");
                        CustomWebView logic = privacyBinding.webView;
                        logic.setVisibility(0);
                        logic.loadUrl(privacyUrl);
                    }
                    return unit;
                case 12:
                    Boolean load2 = (Boolean) obj;
                    Intrinsics.checkNotNull(load2);
                    if (load2.booleanValue() && VodApi.isDebugOrMock()) {
                        FragmentTerms fragmentTerms = (FragmentTerms) target;
                        WebContentBinding webContentBinding = fragmentTerms.binding;
                        if (webContentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // string resource holding the page URL
                        String termsUrl = fragmentTerms.getString(2131952086);
                        Intrinsics.checkNotNullExpressionValue(termsUrl, "getString(...)");
                        CustomWebView logic2 = webContentBinding.webView;
                        logic2.setVisibility(0);
                        logic2.loadUrl(termsUrl);
                    }
                    return unit;
                default:
                    return unit;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
