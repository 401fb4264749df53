package com.telmevik.freevpn.util

import android.content.Context
import android.util.Base64
import com.telmevik.freevpn.model.ServerConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns shared links into stored servers. A vmess link becomes the template config (handed on from
 * MainActivity.originalJson) with the link's outbound in place of the template's SSH one.
 */
object AngConfigManager {
    private const val VMESS = "vmess://"

    /**
     * Must hold a core config with an "outbounds" array before links are imported; otherwise every
     * link fails to parse and is skipped.
     */
    var configTemplate: String = ""

    /**
     * Imports each vmess link of the text (one a line) and returns how many it imported; when the
     * import is not an append, the subscription's old servers are replaced.
     */
    fun importBatchConfig(server: String?, subid: String, append: Boolean): Int {
        val configs = server.orEmpty().lines().map { it.trim() }.filter { it.startsWith(VMESS) }
            .mapNotNull { link ->
                try {
                    vmessConfig(link, subid)
                } catch (e: Exception) {
                    null
                }
            }
        // Old servers are removed only when something new was read, so a batch with no readable
        // link leaves the subscription as it was.
        if (configs.isNotEmpty() && !append) {
            MmkvManager.removeServerViaSubid(subid)
        }
        configs.forEach { MmkvManager.encodeServerConfig(it) }
        return configs.size
    }

    private fun vmessConfig(link: String, subid: String): ServerConfig {
        // After the scheme comes base64 of a JSON object with keys such as "add", "port" and "id".
        val vmess = JSONObject(String(Base64.decode(link.substring(VMESS.length), Base64.DEFAULT)))
        val address = vmess.getString("add")
        // A port that is not a number throws, and the link is skipped.
        val port = vmess.getString("port").toInt()
        val user = JSONObject()
            .put("id", vmess.getString("id"))
            .put("alterId", vmess.optString("aid", "0").toInt())
            .put("security", "auto")
        val stream = JSONObject()
            .put("network", vmess.optString("net", "tcp"))
            .put("security", vmess.optString("tls"))
        // TLS settings are added only for "tls"; allowInsecure comes from the shared flag, not
        // from the link.
        if (vmess.optString("tls") == "tls") {
            stream.put("tlsSettings", JSONObject()
                .put("allowInsecure", Util.allowInsecure)
                .put("serverName", vmess.optString("host")))
        }
        val outbound = JSONObject()
            .put("protocol", "vmess")
            .put("tag", "proxy")
            .put("settings", JSONObject().put("vnext", JSONArray().put(JSONObject()
                .put("address", address)
                .put("port", port)
                .put("users", JSONArray().put(user)))))
            .put("streamSettings", stream)
        val config = JSONObject(configTemplate)
        val outbounds = config.getJSONArray("outbounds")
        // Every SSH outbound is replaced and the others stay; with none, the template is stored
        // unchanged.
        for (i in 0 until outbounds.length()) {
            if (outbounds.getJSONObject(i).optString("protocol") == "ssh") {
                outbounds.put(i, outbound)
            }
        }
        // Host "a.example" and port 443 give the address "a.example:443".
        return ServerConfig(vmess.optString("ps"), "VMess", subid, "$address:$port", config.toString())
    }

    /**
     * This version keeps its servers only in MMKV, so there is no older store to migrate.
     */
    fun migrateLegacyConfig(context: Context): Boolean? = null
}
