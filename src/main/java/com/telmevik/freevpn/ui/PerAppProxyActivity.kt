package com.telmevik.freevpn.ui

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivityBypassListBinding
import com.telmevik.freevpn.databinding.ItemRecyclerBypassListBinding
import com.telmevik.freevpn.util.MmkvManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The allowed-apps screen: the per-app mode ("per_app_mode") and the checked packages
 * ("per_app_set") that the VPN service reads.
 */
class PerAppProxyActivity : BaseActivity() {
    private lateinit var binding: ActivityBypassListBinding
    private val storage = MmkvManager.settingsStorage
    private val appSet = storage.decodeStringSet("per_app_set").orEmpty().toMutableSet()
    private var apps = listOf<Pair<ApplicationInfo, String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBypassListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appToolbar.bOpenAllowedApps.visibility = View.GONE
        binding.appToolbar.bChangeLanguage.visibility = View.GONE
        binding.appToolbar.menu.visibility = View.GONE

        binding.segmented2.check(
            when (storage.decodeString("per_app_mode")) {
                "perApp" -> R.id.perApp
                "bypass" -> R.id.bypass
                else -> R.id.off
            }
        )
        binding.segmented2.setOnCheckedChangeListener { _, checkedId ->
            val mode = when (checkedId) {
                R.id.perApp -> "perApp"
                R.id.bypass -> "bypass"
                else -> "off"
            }
            storage.encode("per_app_mode", mode)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = AppAdapter()
        binding.pbWaiting.visibility = View.VISIBLE
        lifecycleScope.launch {
            apps = withContext(Dispatchers.IO) {
                packageManager.getInstalledApplications(0)
                    .filter { it.packageName != packageName }
                    .map { Pair(it, it.loadLabel(packageManager).toString()) }
                    .sortedBy { it.second.lowercase() }
            }
            binding.pbWaiting.visibility = View.GONE
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun setAllowed(pkg: String, allowed: Boolean) {
        if (allowed) appSet.add(pkg) else appSet.remove(pkg)
        storage.encode("per_app_set", appSet)
    }

    private inner class AppAdapter : RecyclerView.Adapter<AppViewHolder>() {
        override fun getItemCount() = apps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AppViewHolder(ItemRecyclerBypassListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val (info, label) = apps[position]
            with(holder.binding) {
                icon.setImageDrawable(info.loadIcon(packageManager))
                name.text = label
                packageName.text = info.packageName
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = info.packageName in appSet
                checkBox.setOnCheckedChangeListener { _, checked -> setAllowed(info.packageName, checked) }
                root.setOnClickListener { checkBox.toggle() }
            }
        }
    }

    class AppViewHolder(val binding: ItemRecyclerBypassListBinding) : RecyclerView.ViewHolder(binding.root)
}
