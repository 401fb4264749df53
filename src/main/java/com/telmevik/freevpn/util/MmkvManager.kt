/*
 * Keeps data in three multi-process MMKV instances. MAIN holds the ordered list of server ids and
 * the selected id, SERVER_CONFIG holds each server's JSON under its own id, and SUB holds the
 * subscriptions. Everything is stored as Gson JSON strings. encodeServerConfig and removeServer
 * update the id list and the per-id configs together, so adding and removing servers through them
 * keeps the two in step.
 */
package com.telmevik.freevpn.util

import com.google.gson.Gson
import com.telmevik.freevpn.model.ServerConfig
import com.telmevik.freevpn.model.SubscriptionItem
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * The server list, the selected server and the subscriptions, kept in MMKV.
 */
object MmkvManager {
    const val ID_MAIN = "MAIN"
    const val ID_SETTING = "SETTING"
    const val ID_SERVER_CONFIG = "SERVER_CONFIG"
    const val ID_SUB = "SUB"
    const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    const val KEY_ANG_CONFIGS = "ANG_CONFIGS"

    /**
     * Each getter looks the instance up on every access instead of keeping a reference.
     */
    private val mainStorage get() = MMKV.mmkvWithID(ID_MAIN, MMKV.MULTI_PROCESS_MODE)
    private val serverStorage get() = MMKV.mmkvWithID(ID_SERVER_CONFIG, MMKV.MULTI_PROCESS_MODE)
    private val subStorage get() = MMKV.mmkvWithID(ID_SUB, MMKV.MULTI_PROCESS_MODE)
    val settingsStorage: MMKV get() = MMKV.mmkvWithID(ID_SETTING, MMKV.MULTI_PROCESS_MODE)

    fun decodeServerList(): MutableList<String> {
        val json = mainStorage.decodeString(KEY_ANG_CONFIGS) ?: return mutableListOf()
        // Stored as a JSON array of server ids in insertion order.
        return Gson().fromJson(json, Array<String>::class.java).toMutableList()
    }

    fun encodeServerList(list: List<String>) {
        mainStorage.encode(KEY_ANG_CONFIGS, Gson().toJson(list))
    }

    fun decodeServerConfig(guid: String): ServerConfig? {
        val json = serverStorage.decodeString(guid) ?: return null
        return Gson().fromJson(json, ServerConfig::class.java)
    }

    /**
     * Stores a new server at the end of the list and selects it when none is selected.
     */
    fun encodeServerConfig(config: ServerConfig): String {
        // Ids are random UUIDs with the dashes removed, which gives 32 hex characters.
        val guid = UUID.randomUUID().toString().replace("-", "")
        serverStorage.encode(guid, Gson().toJson(config))
        // Reads, extends and rewrites the whole list, so the new id always goes last.
        encodeServerList(decodeServerList() + guid)
        if (mainStorage.decodeString(KEY_SELECTED_SERVER).isNullOrEmpty()) {
            mainStorage.encode(KEY_SELECTED_SERVER, guid)
        }
        return guid
    }

    fun selectedServer(): String? = mainStorage.decodeString(KEY_SELECTED_SERVER)

    fun selectServer(guid: String) {
        mainStorage.encode(KEY_SELECTED_SERVER, guid)
    }

    fun removeServer(guid: String) {
        // Clearing the selection lets encodeServerConfig select the next server that is stored.
        if (guid == selectedServer()) {
            mainStorage.removeValueForKey(KEY_SELECTED_SERVER)
        }
        encodeServerList(decodeServerList() - guid)
        serverStorage.removeValueForKey(guid)
    }

    fun removeAllServer() {
        mainStorage.removeValueForKey(KEY_ANG_CONFIGS)
        mainStorage.removeValueForKey(KEY_SELECTED_SERVER)
        serverStorage.clearAll()
    }

    fun removeServerViaSubid(subid: String) {
        // A server whose config can't be read gives a null subscription id, so it never matches
        // and is kept.
        decodeServerList().filter { decodeServerConfig(it)?.subscriptionId == subid }.forEach { removeServer(it) }
    }

    fun decodeSubscriptions(): List<Pair<String, SubscriptionItem>> {
        // Each key in SUB is a subscription id. The result is sorted by remarks, and an empty
        // store gives an empty list.
        return subStorage.allKeys()?.map {
            Pair(it, Gson().fromJson(subStorage.decodeString(it), SubscriptionItem::class.java))
        }?.sortedBy { it.second.remarks } ?: listOf()
    }

    fun decodeSubscription(subid: String): SubscriptionItem? {
        val json = subStorage.decodeString(subid) ?: return null
        return Gson().fromJson(json, SubscriptionItem::class.java)
    }

    fun encodeSubscription(subid: String, item: SubscriptionItem) {
        // An empty id stands for a new subscription and gets a fresh random id; any other id
        // overwrites that entry.
        subStorage.encode(subid.ifEmpty { UUID.randomUUID().toString().replace("-", "") }, Gson().toJson(item))
    }

    fun removeSubscription(subid: String) {
        subStorage.removeValueForKey(subid)
        // Also drops every server stored under this subscription id, and clears the selection if
        // it pointed at one of them.
        removeServerViaSubid(subid)
    }
}
