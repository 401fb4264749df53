/*
 * Fills the form from the stored subscription, or from a default SubscriptionItem when the extra
 * is empty or nothing is stored under it. Save checks the remarks and the URL before writing
 * through MmkvManager. Delete removes the subscription together with its servers, and both actions
 * close the screen.
 */
package com.telmevik.freevpn.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivitySubEditBinding
import com.telmevik.freevpn.extension.toast
import com.telmevik.freevpn.model.SubscriptionItem
import com.telmevik.freevpn.util.MmkvManager
import com.telmevik.freevpn.util.Utils

/**
 * Edits the subscription named by the "subId" extra, or creates one when there is none.
 */
class SubEditActivity : BaseActivity() {
    private lateinit var binding: ActivitySubEditBinding
    /**
     * Lazy so that the intent is read only once the activity exists; an empty id means a new
     * subscription.
     */
    private val subId by lazy { intent.getStringExtra("subId").orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val item = (if (subId.isEmpty()) null else MmkvManager.decodeSubscription(subId)) ?: SubscriptionItem()
        binding.etRemarks.setText(item.remarks)
        binding.etUrl.setText(item.url)
        binding.chkEnable.isChecked = item.enabled
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_sub_edit, menu)
        // Delete is offered only when an existing id is being edited.
        menu.findItem(R.id.del_config)?.isVisible = subId.isNotEmpty()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save_config -> save()
            R.id.del_config -> {
                MmkvManager.removeSubscription(subId)
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun save() {
        val remarks = binding.etRemarks.text.toString().trim()
        val url = binding.etUrl.text.toString().trim()
        if (remarks.isEmpty()) {
            toast(R.string.toast_remarks_required)
            return
        }
        // Only http and https URLs pass, and the user stays on the form to correct the entry.
        if (!Utils.isValidUrl(url)) {
            toast(R.string.toast_invalid_url)
            return
        }
        // With an empty subId the store makes a fresh random id, so each save of a new form adds
        // one subscription.
        MmkvManager.encodeSubscription(subId, SubscriptionItem(remarks, url, binding.chkEnable.isChecked))
        toast(R.string.toast_success)
        finish()
    }
}
