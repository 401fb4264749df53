/*
 * A bare multi-line text field is the whole screen, and the Save menu item parses its text in one
 * of two ways. Both ways end in MmkvManager storage, through AngConfigManager or MainViewModel. A
 * toast reports the outcome, and the screen closes only after a successful save.
 */
package com.telmevik.freevpn.ui

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.activity.viewModels
import com.telmevik.freevpn.R
import com.telmevik.freevpn.extension.toast
import com.telmevik.freevpn.util.AngConfigManager
import com.telmevik.freevpn.viewmodel.MainViewModel

/**
 * Adds servers typed in by hand: vmess links when "createConfigType" is 1, otherwise a full JSON
 * core config; they go to the subscription named by "subscriptionId".
 */
class ServerActivity : BaseActivity() {
    private val mainViewModel: MainViewModel by viewModels()
    private lateinit var editText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editText = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            gravity = Gravity.TOP or Gravity.START
        }
        setContentView(editText)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_sub_edit, menu)
        // Reuses the subscription-edit menu but hides its delete item, since a typed-in server has
        // nothing stored yet to delete.
        menu.findItem(R.id.del_config)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.save_config) {
            return super.onOptionsItemSelected(item)
        }
        val text = editText.text.toString()
        val subscriptionId = intent.getStringExtra("subscriptionId").orEmpty()
        val saved = try {
            if (intent.getIntExtra("createConfigType", 0) == 1) {
                AngConfigManager.importBatchConfig(text, subscriptionId, true) > 0
            } else {
                // Set first because appendCustomConfigServer reads subscriptionId when it builds
                // the stored server.
                mainViewModel.subscriptionId = subscriptionId
                mainViewModel.appendCustomConfigServer(text)
                true
            }
        } catch (e: Exception) {
            // Any parse error, such as text that is not JSON or has no outbounds array, lands
            // here; the failure toast shows and the text stays for editing.
            false
        }
        if (saved) {
            toast(R.string.toast_success)
            finish()
        } else {
            toast(R.string.toast_failure)
        }
        return true
    }
}
