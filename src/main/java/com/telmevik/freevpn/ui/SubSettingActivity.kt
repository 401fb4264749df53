/*
 * Reads the list from MmkvManager in onResume, so coming back from SubEditActivity after a save or
 * delete shows the change without extra wiring. The adapter reads the activity's subscriptions
 * field directly, and each row pairs a stored id with its item. A row tap passes that id on as
 * "subId".
 */
package com.telmevik.freevpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivitySubSettingBinding
import com.telmevik.freevpn.databinding.ItemRecyclerSubSettingBinding
import com.telmevik.freevpn.model.SubscriptionItem
import com.telmevik.freevpn.util.MmkvManager

/**
 * The stored subscriptions; a tap opens one in SubEditActivity, the Add item a new one.
 */
class SubSettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySubSettingBinding
    /**
     * Pairs of stored id and subscription, already sorted by remarks in decodeSubscriptions; the
     * whole list is replaced on each resume.
     */
    private var subscriptions = listOf<Pair<String, SubscriptionItem>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.subscriptions)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = SubAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume rather than in onCreate, because the edit screen writes to
        // storage and finishes without reporting back.
        subscriptions = MmkvManager.decodeSubscriptions()
        // The whole list is redrawn, since a reload can add, drop or reorder rows.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_sub_setting, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_config) {
            // Sends no subId extra, so the edit screen starts a new subscription.
            startActivity(Intent(this, SubEditActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class SubAdapter : RecyclerView.Adapter<SubViewHolder>() {
        override fun getItemCount() = subscriptions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SubViewHolder(ItemRecyclerSubSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SubViewHolder, position: Int) {
            val (subId, item) = subscriptions[position]
            // One listener serves both the edit icon and the info area, and each opens the row's
            // subscription by id.
            val edit = View.OnClickListener {
                startActivity(Intent(this@SubSettingActivity, SubEditActivity::class.java).putExtra("subId", subId))
            }
            with(holder.binding) {
                tvName.text = item.remarks
                tvUrl.text = item.url
                // Share is hidden on every row.
                layoutShare.visibility = View.GONE
                layoutEdit.setOnClickListener(edit)
                infoContainer.setOnClickListener(edit)
            }
        }
    }

    class SubViewHolder(val binding: ItemRecyclerSubSettingBinding) : RecyclerView.ViewHolder(binding.root)
}
