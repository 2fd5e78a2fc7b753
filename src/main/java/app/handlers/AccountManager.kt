package app.handlers

import android.content.Context
import app.api.VodApi
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataAccountList
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import cyridor.apps.dataclasses.videobuster.de.DataPlaylistsAll

/**
 * The stored accounts and playlists. Each lives in a private SharedPreferences file named like its
 * key: dataAccountList holds {"list":[…]}, dataPlaylist {"map":{"<idnr>":{"list":[…]}}} and
 * dataAccountActive the active DataAccount. A playlist idnr of 0 stands for the active account.
 */
object AccountManager {
    private fun read(context: Context, key: String): String? =
        context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null)

    private fun write(context: Context, key: String, json: String) =
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, json).apply()

    /** All stored accounts; an empty list when none were saved yet. */
    @JvmStatic fun accountList(context: Context): DataAccountList =
        read(context, "dataAccountList")?.let { VodApi.moshi.adapter(DataAccountList::class.java).fromJson(it) }
            ?: DataAccountList()

    /** The active account, or an empty DataAccount when there is none. */
    @JvmStatic fun getActive(context: Context): DataAccount =
        read(context, "dataAccountActive")?.let { VodApi.moshi.adapter(DataAccount::class.java).fromJson(it) }
            ?: DataAccount()

    @JvmStatic fun setActive(context: Context, account: DataAccount) =
        write(context, "dataAccountActive", VodApi.moshi.adapter(DataAccount::class.java).toJson(account))

    /**
     * Replaces the stored account with the same idnr or adds it at the end; with makeActive it also
     * becomes the active account.
     */
    @JvmStatic fun saveAccount(context: Context, account: DataAccount, makeActive: Boolean) {
        val accounts = accountList(context)
        val index = accounts.list.indexOfFirst { it.idnr == account.idnr }
        if (index >= 0) accounts.list[index] = account else accounts.list.add(account)
        write(context, "dataAccountList", VodApi.moshi.adapter(DataAccountList::class.java).toJson(accounts))
        if (makeActive) setActive(context, account)
    }

    /** The playlists of all accounts, keyed by account idnr. */
    @JvmStatic fun playlists(context: Context): DataPlaylistsAll =
        read(context, "dataPlaylist")?.let { VodApi.moshi.adapter(DataPlaylistsAll::class.java).fromJson(it) }
            ?: DataPlaylistsAll()

    /** Stores the playlist under the account idnr; 0 stores it under the active account's idnr. */
    @JvmStatic fun savePlaylist(context: Context, playlist: DataPlaylist, idnr: Int) {
        val key = if (idnr == 0) getActive(context).idnr else idnr
        val all = playlists(context)
        all.map[key] = playlist
        write(context, "dataPlaylist", VodApi.moshi.adapter(DataPlaylistsAll::class.java).toJson(all))
    }

    /** The stored playlist of one account (0 = the active one), empty when there is none. */
    @JvmStatic fun getPlaylist(context: Context, idnr: Int): DataPlaylist =
        playlists(context).map[if (idnr == 0) getActive(context).idnr else idnr] ?: DataPlaylist()
}
