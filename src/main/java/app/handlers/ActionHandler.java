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

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import accountsync.AccountFilter;
import accountsync.AppState;
import accountsync.ForceReloadTask;
import app.api.VideoBusterApi;
import app.media.NavigationTarget;
import app.playback.AccountLoadTask;
import app.playback.AccountViewModel;
import app.playback.MainViewModel;
import app.titles.AccountAction;
import app.titles.PlaylistAction;

/**
 * Handles a two-argument action for one of three fragments chosen by $kind. 0 is FragmentAccount
 * with an AccountAction and a DataAccount. 1 is FragmentPlaylistGrid and any other value is
 * FragmentPlaylistList, both with a PlaylistAction and a DataTitle. The fragment must be of the
 * matching type or the cast fails.
 */
public final class ActionHandler extends Lambda implements Function2
{
    public final int $kind;
    public final Fragment fragment;

    public ActionHandler(int i, Fragment fragment) {
        super(2);
        this.$kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                AccountAction action = (AccountAction) obj;
                DataAccount dataAccount = (DataAccount) obj2;
                H4.l_2.e(action, "type");
                H4.l_2.e(dataAccount, "dataAccount");
                // Ordinal 0 makes the account active, ordinal 1 deletes it, and any other ordinal
                // does nothing.
                int ordinal = action.ordinal();
                FragmentAccount fragmentAccount = (FragmentAccount) this.fragment;
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // With no context the whole delete is skipped, including the reload.
                        Context context = fragmentAccount.k();
                        if (context != null) {
                            AccountViewModel aVM = (AccountViewModel) fragmentAccount.accountListViewModel.getValue();
                            aVM.getClass();
                            DataAccount active = SyncState.getActiveAccount(context);
                            SharedPreferences config = context.getSharedPreferences("dataAccountList", 0);
                            if (config != null) {
                                Map<String, ?> configAll = config.getAll();
                                // Missing stored keys fall back to empty JSON containers, so a
                                // first run parses to an empty list and an empty map.
                                String jsonAll = "{\"list\":[]}";
                                String jsonObj = (String) configAll.get("dataAccountList");
                                if (jsonObj == null) {
                                    jsonObj = jsonAll;
                                }
                                b4.z_2 defaultApi = VideoBusterApi.httpClient;
                                DataAccountList listAccounts = (DataAccountList) defaultApi.a(DataAccountList.class).fromJson(jsonObj);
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
                                                    defaultApi.a(DataPlaylistsAll.class).fromJson(jsonAll2);
                                            if (listPlaylists != null) {
                                                // Playlists are keyed by the account's idnr, so
                                                // removing that entry drops all playlists of the
                                                // deleted account. A null parse result leaves the
                                                // playlist store untouched.
                                                listPlaylists.getMap().remove(Integer.valueOf(dataAccount.getIdnr()));
                                                String jsonObj2 = defaultApi.a(DataPlaylistsAll.class).toJson(listPlaylists);
                                                SharedPreferences.Editor edit = config3.edit();
                                                edit.putString("dataPlaylist", jsonObj2);
                                                edit.apply();
                                            }
                                        }
                                    }
                                    // The list filtered with AccountFilter is what gets written
                                    // back under "dataAccountList". It also decides the new active
                                    // account below.
                                    u4.p_2.R(listAccounts.getList(), new AccountFilter(dataAccount, 0));
                                    String jsonObj3 = defaultApi.a(DataAccountList.class).toJson(listAccounts);
                                    SharedPreferences.Editor edit2 = config.edit();
                                    edit2.putString("dataAccountList", jsonObj3);
                                    edit2.apply();
                                    // If the deleted account was active and accounts remain, one
                                    // of them becomes active. When none remain, an empty
                                    // DataAccount is stored as active, even if the deleted one was
                                    // not active.
                                    if (active.equals(dataAccount) && listAccounts.getList().size() > 0) {
                                        SyncState.setActiveAccount(context, (DataAccount) u4.j_2.a0(listAccounts.getList()));
                                    } else if (listAccounts.getList().size() == 0) {
                                        SyncState.setActiveAccount(context, new DataAccount());
                                    }
                                }
                            }
                            // Launched whatever happened above, so the view model reloads from the
                            // stored list even when parsing returned null.
                            AppState.launchTask("load accountlist", new AccountLoadTask(context, aVM, null, 0));
                        }
                    }
                } else {
                    Context context2 = fragmentAccount.k();
                    if (context2 != null) {
                        AccountViewModel aVM2 = (AccountViewModel) fragmentAccount.accountListViewModel.getValue();
                        aVM2.getClass();
                        // Only the stored active account changes here; the account list is left as
                        // it is.
                        SharedPreferences config5 = context2.getSharedPreferences("dataAccountActive", 0);
                        if (config5 != null) {
                            String jsonObj4 = VideoBusterApi.httpClient.a(DataAccount.class).toJson(dataAccount);
                            if (jsonObj4 != null) {
                                SharedPreferences.Editor edit3 = config5.edit();
                                if (edit3 != null) {
                                    edit3.putString("dataAccountActive", jsonObj4);
                                    edit3.apply();
                                }
                            }
                        }
                        ((MainViewModel) fragmentAccount.sharedViewModel.getValue()).navigation.i(NavigationTarget.ACCOUNT_TO_PLAYLIST);
                        // Launched after the navigation target is set.
                        AppState.launchTask("checkAllAccToForceReload", new ForceReloadTask(context2, false, false, null));
                    }
                }
                return t4.l_2.a;
            case 1:
                PlaylistAction action2 = (PlaylistAction) obj;
                DataTitle dataTitle = (DataTitle) obj2;
                H4.l_2.e(action2, "type");
                H4.l_2.e(dataTitle, "dataTitle");
                // Ordinal 0 starts playback, ordinal 1 opens the detail view, and any other
                // ordinal does nothing.
                int ordinal2 = action2.ordinal();
                FragmentPlaylistGrid fragmentPlaylistGrid = (FragmentPlaylistGrid) this.fragment;
                if (ordinal2 != 0) {
                    if (ordinal2 == 1) {
                        MainViewModel sharedViewModel = fragmentPlaylistGrid.getSharedViewModel();
                        sharedViewModel.getClass();
                        // The title is placed on the shared view model before the navigation
                        // target is set.
                        sharedViewModel.selectedTitle = dataTitle;
                        fragmentPlaylistGrid.getSharedViewModel().navigation.i(NavigationTarget.PLAYLIST_DETAIL_FROM_GRID);
                    }
                } else if (VideoBusterApi.isDebugOrMock()) {
                    Context context3 = fragmentPlaylistGrid.k();
                    if (context3 != null) {
                        // A missing context skips the reload but not the navigation.
                        AppState.launchTask("checkAllAccToForceReload", new ForceReloadTask(context3, false, false, null));
                    }
                    MainViewModel sharedViewModel2 = fragmentPlaylistGrid.getSharedViewModel();
                    sharedViewModel2.getClass();
                    sharedViewModel2.selectedTitle = dataTitle;
                    fragmentPlaylistGrid.getSharedViewModel().navigation.i(NavigationTarget.PLAYER_FROM_GRID);
                } else {
                    AppState.sendEvent(R.string.startVideo);
                }
                return t4.l_2.a;
            default:
                PlaylistAction action3 = (PlaylistAction) obj;
                DataTitle dataTitle2 = (DataTitle) obj2;
                H4.l_2.e(action3, "type");
                H4.l_2.e(dataTitle2, "dataTitle");
                int ordinal3 = action3.ordinal();
                FragmentPlaylistList fragmentPlaylistList = (FragmentPlaylistList) this.fragment;
                // Same as the grid case, but with the list navigation targets and no reload before
                // playback.
                if (ordinal3 != 0) {
                    if (ordinal3 == 1) {
                        MainViewModel sharedViewModel3 = fragmentPlaylistList.getSharedViewModel();
                        sharedViewModel3.getClass();
                        sharedViewModel3.selectedTitle = dataTitle2;
                        fragmentPlaylistList.getSharedViewModel().navigation.i(NavigationTarget.PLAYLIST_DETAIL_FROM_LIST);
                    }
                } else if (VideoBusterApi.isDebugOrMock()) {
                    MainViewModel sharedViewModel4 = fragmentPlaylistList.getSharedViewModel();
                    sharedViewModel4.getClass();
                    sharedViewModel4.selectedTitle = dataTitle2;
                    fragmentPlaylistList.getSharedViewModel().navigation.i(NavigationTarget.PLAYER_FROM_LIST);
                } else {
                    AppState.sendEvent(R.string.startVideo);
                }
                return t4.l_2.a;
        }
    }
}
