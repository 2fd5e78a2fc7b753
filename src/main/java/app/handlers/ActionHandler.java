/*
 * Turns an item action from the account list, playlist grid or playlist list into preference
 * writes, background tasks and navigation. For accounts, the first action constant stores the
 * chosen account as active, navigates to the playlists and starts a forced-reload check. The
 * second removes the account and its playlist entry from the stored JSON, picks a new active
 * account and reloads the account list. For titles, the first constant starts playback only when
 * VodApi.canDoRequest() allows it and otherwise sends the startVideo event; the second opens the
 * title's details. MainViewModel.selectedTitle is always set before the navigation value, so
 * observers of the navigation read the new title.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import cyridor.apps.dataclasses.videobuster.de.DataAccountList;
import cyridor.apps.dataclasses.videobuster.de.DataPlaylistsAll;
import cyridor.apps.dataclasses.videobuster.de.DataTitle;
import cyridor.apps.videobuster.de.FragmentAccount;
import cyridor.apps.videobuster.de.FragmentPlaylistGrid;
import cyridor.apps.videobuster.de.FragmentPlaylistList;
import cyridor.apps.videobuster.de.R;

import java.util.Map;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import accountsync.AccountFilter;
import accountsync.AppState;
import accountsync.ForceReloadTask;
import app.api.VodApi;
import app.media.NavigationTarget;
import app.playback.AccountLoadTask;
import app.playback.AccountViewModel;
import app.playback.MainViewModel;
import app.titles.AccountAction;
import app.titles.PlaylistAction;

/**
 * Handles a two-argument action for one of three fragments chosen by kind. 0 is FragmentAccount
 * with an AccountAction and a DataAccount. 1 is FragmentPlaylistGrid and any other value is
 * FragmentPlaylistList, both with a PlaylistAction and a DataTitle. The fragment must be of the
 * matching type or the cast fails.
 */
public final class ActionHandler extends Lambda implements Function2
{
    /**
     * Chosen at construction; it selects both the branch in invoke and the fragment type that
     * this.fragment is cast to.
     */
    public final int kind;
    public final Fragment fragment;

    public ActionHandler(int kind, Fragment fragment) {
        super(2);
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Both arguments are cast before the null checks, so an argument of the wrong type throws
     * ClassCastException first; every path returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object type, Object item) {
        switch (this.kind) {
            case 0:
                AccountAction action = (AccountAction) type;
                DataAccount dataAccount = (DataAccount) item;
                Intrinsics.checkNotNullParameter(action, "type");
                Intrinsics.checkNotNullParameter(dataAccount, "dataAccount");
                int ordinal = action.ordinal();
                FragmentAccount fragmentAccount = (FragmentAccount) this.fragment;
                // The first action constant (ordinal 0) is handled in the else branch below, the
                // second removes the account, and any later constant does nothing.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // Without a context, as for a fragment that is not attached, this branch
                        // touches no preferences and launches no task.
                        Context context = fragmentAccount.getContext();
                        if (context != null) {
                            AccountViewModel aVM = fragmentAccount.getAccountListViewModel();
                            // getClass() only forces a NullPointerException when the view model is
                            // null; the same holds for the other getClass() calls below.
                            aVM.getClass();
                            // Read before any change, so the check further down compares against
                            // the account that was active when the deletion started.
                            DataAccount active = AccountManager.getActive(context);
                            SharedPreferences config = context.getSharedPreferences("dataAccountList", 0);
                            if (config != null) {
                                Map<String, ?> configAll = config.getAll();
                                // With nothing stored, the list starts from an empty JSON list, so
                                // a missing entry parses to an empty list instead of failing.
                                String jsonAll = "{\"list\":[]}";
                                String jsonObj = (String) configAll.get("dataAccountList");
                                if (jsonObj == null) {
                                    jsonObj = jsonAll;
                                }
                                // The same shared Moshi instance reads and writes both stored
                                // documents, so each is written back in the shape it was read.
                                Moshi defaultApi = VodApi.moshi;
                                DataAccountList listAccounts = (DataAccountList) fromJson(defaultApi.adapter(DataAccountList.class), jsonObj);
                                // Moshi returns null for the JSON literal null; then nothing is
                                // removed or written, but the account list is still reloaded
                                // below.
                                if (listAccounts != null) {
                                    SharedPreferences config3 = context.getSharedPreferences("dataPlaylist", 0);
                                    if (config3 != null) {
                                        Map<String, ?> config3All = config3.getAll();
                                        if (config3All != null) {
                                            String jsonAll2 = (String) config3All.get("dataPlaylist");
                                            if (jsonAll2 == null) {
                                                jsonAll2 = "{\"map\":{}}";
                                            }
                                            DataPlaylistsAll listPlaylists = (DataPlaylistsAll)
                                                    fromJson(defaultApi.adapter(DataPlaylistsAll.class), jsonAll2);
                                            if (listPlaylists != null) {
                                                // Playlists are keyed by the account's idnr, boxed
                                                // with Integer.valueOf for the map lookup; this
                                                // entry is dropped before the account itself.
                                                listPlaylists.getMap().remove(Integer.valueOf(dataAccount.getIdnr()));
                                                String jsonObj2 = defaultApi.adapter(DataPlaylistsAll.class).toJson(listPlaylists);
                                                SharedPreferences.Editor edit = config3.edit();
                                                edit.putString("dataPlaylist", jsonObj2);
                                                // apply() updates the in-memory preferences at once
                                                // and writes to disk in the background.
                                                edit.apply();
                                            }
                                        }
                                    }
                                    // Every list entry matched by an AccountFilter built from the
                                    // deleted account is removed in place, then the shortened list
                                    // is written back.
                                    CollectionsKt.removeAll(listAccounts.getList(), new AccountFilter(dataAccount, 0));
                                    String jsonObj3 = defaultApi.adapter(DataAccountList.class).toJson(listAccounts);
                                    SharedPreferences.Editor edit2 = config.edit();
                                    edit2.putString("dataAccountList", jsonObj3);
                                    edit2.apply();
                                    // Example: with stored accounts [A, B] and A active, deleting
                                    // A leaves [B] and B becomes active; deleting B instead keeps
                                    // A active; deleting the only account leaves [] and a blank
                                    // DataAccount becomes active.
                                    if (active.equals(dataAccount) && listAccounts.getList().size() > 0) {
                                        AccountManager.setActive(context, (DataAccount) CollectionsKt.first(listAccounts.getList()));
                                    } else if (listAccounts.getList().size() == 0) {
                                        AccountManager.setActive(context, new DataAccount());
                                    }
                                }
                            }
                            // The reload runs whenever a context exists, even if a preference file
                            // or the parsed list was missing.
                            AppState.launchTask("load accountlist", new AccountLoadTask(context, aVM, null, 0));
                        }
                    }
                } else {
                    Context context2 = fragmentAccount.getContext();
                    if (context2 != null) {
                        AccountViewModel aVM2 = fragmentAccount.getAccountListViewModel();
                        aVM2.getClass();
                        SharedPreferences config5 = context2.getSharedPreferences("dataAccountActive", 0);
                        if (config5 != null) {
                            // The whole account is written as JSON under its own preference file
                            // before the navigation value is set.
                            String jsonObj4 = VodApi.moshi.adapter(DataAccount.class).toJson(dataAccount);
                            if (jsonObj4 != null) {
                                SharedPreferences.Editor edit3 = config5.edit();
                                if (edit3 != null) {
                                    edit3.putString("dataAccountActive", jsonObj4);
                                    edit3.apply();
                                }
                            }
                        }
                        fragmentAccount.getSessionViewModel().getNavigationDirectionLiveData().setValue(NavigationTarget.ACCOUNT_TO_PLAYLIST);
                        // Both boolean flags are false here, as on the grid's play path below.
                        AppState.launchTask("checkAllAccToForceReload", new ForceReloadTask(context2, false, false, null));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                PlaylistAction action2 = (PlaylistAction) type;
                DataTitle dataTitle = (DataTitle) item;
                Intrinsics.checkNotNullParameter(action2, "type");
                Intrinsics.checkNotNullParameter(dataTitle, "dataTitle");
                int ordinal2 = action2.ordinal();
                FragmentPlaylistGrid fragmentPlaylistGrid = (FragmentPlaylistGrid) this.fragment;
                if (ordinal2 != 0) {
                    if (ordinal2 == 1) {
                        MainViewModel sharedViewModel = fragmentPlaylistGrid.getSharedViewModel();
                        sharedViewModel.getClass();
                        sharedViewModel.selectedTitle = dataTitle;
                        fragmentPlaylistGrid.getSharedViewModel().getNavigationDirectionLiveData().setValue(NavigationTarget.PLAYLIST_DETAIL_FROM_GRID);
                    }
                } else if (VodApi.canDoRequest()) {
                    Context context3 = fragmentPlaylistGrid.getContext();
                    if (context3 != null) {
                        // Only the grid's play path starts this check, and only when the fragment
                        // still has a context; navigation follows either way.
                        AppState.launchTask("checkAllAccToForceReload", new ForceReloadTask(context3, false, false, null));
                    }
                    MainViewModel sharedViewModel2 = fragmentPlaylistGrid.getSharedViewModel();
                    sharedViewModel2.getClass();
                    sharedViewModel2.selectedTitle = dataTitle;
                    fragmentPlaylistGrid.getSharedViewModel().getNavigationDirectionLiveData().setValue(NavigationTarget.PLAYER_FROM_GRID);
                } else {
                    AppState.sendEvent(R.string.startVideo);
                }
                return Unit.INSTANCE;
            default:
                // Same flow as the grid, except that playing from the list launches no
                // forced-reload check and uses the list's navigation targets.
                PlaylistAction action3 = (PlaylistAction) type;
                DataTitle dataTitle2 = (DataTitle) item;
                Intrinsics.checkNotNullParameter(action3, "type");
                Intrinsics.checkNotNullParameter(dataTitle2, "dataTitle");
                int ordinal3 = action3.ordinal();
                FragmentPlaylistList fragmentPlaylistList = (FragmentPlaylistList) this.fragment;
                if (ordinal3 != 0) {
                    if (ordinal3 == 1) {
                        MainViewModel sharedViewModel3 = fragmentPlaylistList.getSharedViewModel();
                        sharedViewModel3.getClass();
                        sharedViewModel3.selectedTitle = dataTitle2;
                        fragmentPlaylistList.getSharedViewModel().getNavigationDirectionLiveData().setValue(NavigationTarget.PLAYLIST_DETAIL_FROM_LIST);
                    }
                } else if (VodApi.canDoRequest()) {
                    MainViewModel sharedViewModel4 = fragmentPlaylistList.getSharedViewModel();
                    sharedViewModel4.getClass();
                    sharedViewModel4.selectedTitle = dataTitle2;
                    fragmentPlaylistList.getSharedViewModel().getNavigationDirectionLiveData().setValue(NavigationTarget.PLAYER_FROM_LIST);
                } else {
                    AppState.sendEvent(R.string.startVideo);
                }
                return Unit.INSTANCE;
        }
    }

    // Moshi declares IOException on fromJson; a stored list that does not parse is thrown on
    // unchecked, as from Kotlin.
    private static Object fromJson(JsonAdapter adapter, String json) {
        try {
            return adapter.fromJson(json);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
