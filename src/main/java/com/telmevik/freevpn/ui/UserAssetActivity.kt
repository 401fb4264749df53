/*
 * Lists the regular files in Utils.userAssetPath, sorted by name, using the subscription-list
 * layout. Deleting a row removes the file from disk and rescans the folder, so after each delete
 * the list reflects what is actually on disk.
 */
package com.telmevik.freevpn.ui

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivitySubSettingBinding
import com.telmevik.freevpn.databinding.ItemRecyclerUserAssetBinding
import com.telmevik.freevpn.util.Utils
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * The files in the user asset folder, each with its size and date, and a button to delete it.
 */
class UserAssetActivity : BaseActivity() {
    private lateinit var binding: ActivitySubSettingBinding
    private var files = listOf<File>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.assets)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = AssetAdapter()
        refresh()
    }

    private fun refresh() {
        // listFiles gives null when the folder can't be read, and that becomes an empty list; the
        // isFile filter leaves subfolders out.
        files = File(Utils.userAssetPath(this)).listFiles()?.filter { it.isFile }?.sortedBy { it.name }.orEmpty()
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class AssetAdapter : RecyclerView.Adapter<AssetViewHolder>() {
        override fun getItemCount() = files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AssetViewHolder(ItemRecyclerUserAssetBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: AssetViewHolder, position: Int) {
            val file = files[position]
            with(holder.binding) {
                assetName.text = file.name
                // Shows the locale-formatted size, then two spaces, then the last-modified date
                // and time in the default locale's format.
                assetProperties.text = Formatter.formatFileSize(this@UserAssetActivity, file.length()) + "  " +
                    DateFormat.getDateTimeInstance().format(Date(file.lastModified()))
                layoutRemove.setOnClickListener {
                    // Rescans the folder instead of just dropping the row, so the list shows what
                    // is on disk whether or not the delete went through.
                    file.delete()
                    refresh()
                }
            }
        }
    }

    class AssetViewHolder(val binding: ItemRecyclerUserAssetBinding) : RecyclerView.ViewHolder(binding.root)
}
