package app.lambda;

import accountsync.AccountCoroutine;
import accountsync.AppState;
import accountsync.CastHelper;
import accountsync.CrashReporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.api.ApiMode;
import app.binding.PlaylistListBinding;
import app.binding.PrivacyBinding;
import app.binding.RecyclerBaseBinding;
import app.binding.WebContentBinding;
import app.config.ConfigContext;
import app.media.NavigationTarget;
import app.monitor.CastLoginHandler;
import app.network2.ApiRequest;
import app.network2.ApiResponse;
import app.network2.RequestDispatcher;
import app.playback.AcceptActionType;
import app.playback.AcceptViewModel;
import app.playback.ActionType;
import app.playback.MainViewModel;
import app.playback.StateViewModel;
import app.titles.AccountAdapter;
import app.titles.EmptyClickListener;
import app.titles.TitleAdapter;
import app.titles.TitleAdapter2;

import collections.CollectionUtils;
import collections.ListUtils;

import com.github.kittinunf.fuel.core.FuelError;

import core.BrandEntry;

import encoding.LambdaWrapper;
import encoding.ParamEncoder;

import features.ConfigEntry;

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

import filters.FilterDefinition;
import filters.FilterEntry;
import filters.FilterState;

import functions.Function1Continuation;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import json.JsonHolder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import listeners.ActionClickListener;

import preferences.SettingsPrefs;

import recycler.RecyclerAdapter;

import result.Failure;
import result.Result;
import result.Success;

import rules.RuleBuilder;
import rules.RuleWrapper;

import runtime.ChecksKt;

import text.Encodings;
import text.StringOps;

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
                case 0:
                    ChecksKt.checkNotNullParameter(obj, "it");
                    return ((Function0) target).invoke();
                case 1:
                    Integer num = (Integer) obj;
                    CastExpandedControllerCustom castExpandedControllerCustom = (CastExpandedControllerCustom) target;
                    View view = castExpandedControllerCustom.controlViews[0];
                    if ((num == null || num.intValue() != 4) && (num == null || num.intValue() != 3)) {
                        if (num != null && num.intValue() == 2) {
                            if (ChecksKt.areEqual(AppState.isLoading.getValue(), Boolean.FALSE)) {
                                Context applicationContext = castExpandedControllerCustom.getApplicationContext();
                                ChecksKt.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                boolean castHelperEnabled = CastHelper.enabled;
                                if (!AppState.running) {
                                    AppState.launch("reload playlist", new AccountCoroutine(applicationContext, null));
                                }
                            }
                            CastStreamData streamData = (CastStreamData) CastLoginHandler.streamData.getValue();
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
                    View view2 = fragmentCastMiniController.controlViews[2];
                    if ((num2 == null || num2.intValue() != 4) && (num2 == null || num2.intValue() != 3)) {
                        if (num2 != null && num2.intValue() == 2) {
                            CastStreamData miniStreamData = (CastStreamData) CastLoginHandler.streamData.getValue();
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
                case 3:
                    String str = (String) obj;
                    ChecksKt.checkNotNull(str);
                    JsonHolder jsonHolder = (JsonHolder) target;
                    jsonHolder.getClass();
                    return new BrandEntry(str, jsonHolder.json.opt(str));
                case 4:
                    Exception ex = (Exception) obj;
                    ChecksKt.checkNotNullParameter(ex, "it");
                    FuelError.Companion companion = FuelError.Companion;
                    Result result = (Result) target;
                    Object response;
                    if (result instanceof Success) {
                        response = ((Success) result).value;
                    } else {
                        if (!(result instanceof Failure)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        FuelError error = (FuelError) ((Failure) result).error;
                        response = new ApiResponse(new URL("http://."));
                    }
                    ApiResponse apiResponse = (ApiResponse) response;
                    companion.getClass();
                    return FuelError.Companion.a(ex, apiResponse);
                case 5:
                    ApiRequest request2 = (ApiRequest) obj;
                    ChecksKt.checkNotNullParameter(request2, "request");
                    for (Function1 transformer : (ArrayList<Function1>) ((RequestDispatcher) target).transformers) {
                        transformer.invoke(request2);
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
                                            ((StateViewModel) fragmentAccept.stateViewModel.getValue()).navigate(NavigationTarget.ACCEPT_TO_SETTINGS);
                                        }
                                    } else {
                                        Context context = fragmentAccept.requireContext();
                                        SharedPreferences sharedPreferences = context.getSharedPreferences(SettingsPrefs.preferencesName(context), 0);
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
                                        ((StateViewModel) fragmentAccept.stateViewModel.getValue()).navigate(NavigationTarget.ACCEPT_AGREE);
                                    }
                                } else {
                                    ((StateViewModel) fragmentAccept.stateViewModel.getValue()).navigate(NavigationTarget.ACCEPT_TO_PRIVACY);
                                }
                            } else {
                                ((StateViewModel) fragmentAccept.stateViewModel.getValue()).navigate(NavigationTarget.ACCEPT_TO_TERMS);
                            }
                            AcceptViewModel acceptViewModel = (AcceptViewModel) fragmentAccept.acceptViewModel.getValue();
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
                            MainViewModel mainViewModel = (MainViewModel) fragmentMain.mainViewModel.getValue();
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
                            ChecksKt.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerAdapter gridAdapter = recyclerBaseBinding.recyclerView.getAdapter();
                        if (gridAdapter != null) {
                            ((TitleAdapter) gridAdapter).setList(dataPlaylist.getList());
                        }
                    }
                    return unit;
                case 10:
                    DataPlaylist dataPlaylist2 = (DataPlaylist) obj;
                    if (dataPlaylist2 != null) {
                        PlaylistListBinding playlistListBinding = ((FragmentPlaylistList) target).binding;
                        if (playlistListBinding == null) {
                            ChecksKt.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerAdapter listAdapter = playlistListBinding.recyclerView.getAdapter();
                        if (listAdapter != null) {
                            ((TitleAdapter2) listAdapter).setList(dataPlaylist2.getList());
                        }
                    }
                    return unit;
                case 11:
                    Boolean load = (Boolean) obj;
                    ChecksKt.checkNotNull(load);
                    if (load.booleanValue() && ApiMode.isDebugOrMock()) {
                        FragmentPrivacy fragmentPrivacy = (FragmentPrivacy) target;
                        PrivacyBinding privacyBinding = fragmentPrivacy.binding;
                        if (privacyBinding == null) {
                            ChecksKt.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // string resource holding the page URL
                        String privacyUrl = fragmentPrivacy.getString(2131952085);
                        ChecksKt.checkNotNullExpressionValue(privacyUrl, "getString(...)");
                        CustomWebView logic = privacyBinding.webView;
                        logic.setVisibility(0);
                        logic.loadUrl(privacyUrl);
                    }
                    return unit;
                case 12:
                    Boolean load2 = (Boolean) obj;
                    ChecksKt.checkNotNull(load2);
                    if (load2.booleanValue() && ApiMode.isDebugOrMock()) {
                        FragmentTerms fragmentTerms = (FragmentTerms) target;
                        WebContentBinding webContentBinding = fragmentTerms.binding;
                        if (webContentBinding == null) {
                            ChecksKt.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // string resource holding the page URL
                        String termsUrl = fragmentTerms.getString(2131952086);
                        ChecksKt.checkNotNullExpressionValue(termsUrl, "getString(...)");
                        CustomWebView logic2 = webContentBinding.webView;
                        logic2.setVisibility(0);
                        logic2.loadUrl(termsUrl);
                    }
                    return unit;
                case 13:
                    ApiRequest request3 = (ApiRequest) obj;
                    ChecksKt.checkNotNullParameter(request3, "request");
                    String contentType = (String) CollectionUtils.firstOrNull((Iterable) request3.get());
                    Function1 nextTransformer = (Function1) target;
                    ApiRequest transformed;
                    if (contentType != null && StringOps.startsWith(contentType, "multipart/form-data")) {
                        transformed = (ApiRequest) nextTransformer.invoke(request3);
                    } else {
                        if (request3.getBody().isEmpty()) {
                            int methodOrdinal = request3.getMethod().ordinal();
                            if ((methodOrdinal == 2 || methodOrdinal == 3 || methodOrdinal == 7) && (contentType == null || StringOps.isBlank(contentType)
                                    || StringOps.startsWith(contentType, "application/x-www-form-urlencoded"))) {
                                ApiRequest formRequest = request3.setContentType("application/x-www-form-urlencoded")
                                        .setBody(ParamEncoder.encode(request3.getParameters()), Encodings.DEFAULT);
                                formRequest.clearParameters();
                                return (ApiRequest) nextTransformer.invoke(formRequest);
                            }
                        }
                        URL url = request3.getUrl();
                        String encoded = ParamEncoder.encode(request3.getParameters());
                        if (encoded.length() != 0) {
                            String externalForm = url.toExternalForm();
                            ChecksKt.checkNotNullExpressionValue(externalForm, "toExternalForm()");
                            String separator;
                            if (StringOps.contains(externalForm, '?')) {
                                String query = url.getQuery();
                                ChecksKt.checkNotNullExpressionValue(query, "query");
                                separator = query.length() > 0 ? "&" : "";
                            } else {
                                separator = "?";
                            }
                            url = new URL(url.toExternalForm() + separator + encoded);
                        }
                        request3.setUrl(url);
                        request3.clearParameters();
                        transformed = (ApiRequest) nextTransformer.invoke(request3);
                    }
                    return transformed;
                case 14:
                    Function1Continuation nextContinuation = (Function1Continuation) obj;
                    ChecksKt.checkNotNullParameter(nextContinuation, "next");
                    return new LambdaWrapper(this, nextContinuation);
                case 15:
                    ConfigEntry it = (ConfigEntry) obj;
                    ChecksKt.checkNotNullParameter(it, "it");
                    return it.enabled((ConfigContext) target);
                case 16:
                    return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
                case 17:
                    String key = (String) obj;
                    ChecksKt.checkNotNullParameter(key, "key");
                    FilterState filterState = (FilterState) target;
                    ArrayList keys = filterState.keys;
                    Collection<FilterEntry> entries = ((Map) filterState.entryMap.getValue()).values();
                    ArrayList entryKeys = new ArrayList();
                    for (FilterEntry filterEntry : entries) {
                        ListUtils.addAll(entryKeys, filterEntry.keys);
                    }
                    return Boolean.valueOf(!CollectionUtils.subtract(CollectionUtils.subtract(keys, entryKeys), (List) filterState.extraKeys.getValue()).contains(key));
                default:
                    FilterDefinition filterDefinition = (FilterDefinition) obj;
                    ChecksKt.checkNotNullParameter(filterDefinition, "entry");
                    return new RuleWrapper((RuleBuilder) target, filterDefinition);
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
