package com.telmevik.freevpn

import com.telmevik.freevpn.util.MmkvManager
import com.telmevik.freevpn.util.Utils
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ImportTest : AppTest() {
    @Test
    fun vmessLinkIsImportedAndSelected() {
        val main = startMain()
        main.importURL(vmess("Frankfurt", 1080))
        val config = MmkvManager.decodeServerConfig(MmkvManager.selectedServer()!!)!!
        assertEquals("Frankfurt", config.remarks)
        assertEquals("127.0.0.1:1080", config.address)
        assertTrue(config.fullConfig.contains("b831381d-6324-4d53-ad4f-8cda48b30811"))
    }

    @Test
    fun base64SubscriptionImportsEachLinkAndKeepsTheSelection() {
        val main = startMain()
        main.importURL(vmess("A", 1001))
        val selected = MmkvManager.selectedServer()
        main.importBatchConfig(Base64.getEncoder().encodeToString((vmess("B", 1002) + "\n" + vmess("C", 1003)).toByteArray()))
        // One link from importURL plus the two decoded from the subscription gives 3.
        assertEquals(3, main.mainViewModel.serverList.size)
        assertEquals(selected, MmkvManager.selectedServer())
    }

    @Test
    fun textWithoutLinksImportsNothing() {
        val main = startMain()
        main.importBatchConfig("no links here")
        assertTrue(main.mainViewModel.serverList.isEmpty())
        // Text that is not base64 decodes to an empty string.
        assertEquals("", Utils.decode("no links here"))
    }
}
