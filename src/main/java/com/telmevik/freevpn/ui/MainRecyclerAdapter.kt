package com.telmevik.freevpn.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ItemRecyclerFooterBinding
import com.telmevik.freevpn.databinding.ItemRecyclerMainBinding
import com.telmevik.freevpn.helper.ItemTouchHelperAdapter
import com.telmevik.freevpn.util.MmkvManager
import com.telmevik.freevpn.util.Utils

/**
 * The stored servers with a footer; a tap selects one (restarting a running VPN on it).
 */
class MainRecyclerAdapter(private val activity: MainActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    var isRunning = false

    private val servers get() = activity.mainViewModel.serverList

    override fun getItemCount() = servers.size + 1

    override fun getItemViewType(position: Int) = if (position < servers.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            MainViewHolder(ItemRecyclerMainBinding.inflate(inflater, parent, false))
        } else {
            object : RecyclerView.ViewHolder(ItemRecyclerFooterBinding.inflate(inflater, parent, false).root) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MainViewHolder) {
            return
        }
        val guid = servers[position]
        val config = MmkvManager.decodeServerConfig(guid) ?: return
        with(holder.binding) {
            tvName.text = config.remarks
            tvStatistics.text = config.address
            tvType.text = config.configType
            tvSubscription.text = MmkvManager.decodeSubscription(config.subscriptionId)?.remarks.orEmpty()
            layoutIndicator.setBackgroundResource(
                if (guid == MmkvManager.selectedServer()) R.color.colorSelected else R.color.colorUnselected
            )
            layoutEdit.visibility = View.GONE
            layoutShare.visibility = View.GONE
            layoutRemove.setOnClickListener { onItemDismiss(holder.bindingAdapterPosition) }
            infoContainer.setOnClickListener {
                if (guid != MmkvManager.selectedServer()) {
                    MmkvManager.selectServer(guid)
                    notifyDataSetChanged()
                    if (isRunning) {
                        Utils.stopVService(activity)
                        activity.restartV2Ray()
                    }
                }
            }
        }
    }

    override fun isMovable(position: Int) = position in servers.indices

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        servers.add(toPosition, servers.removeAt(fromPosition))
        MmkvManager.encodeServerList(servers)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        MmkvManager.removeServer(servers[position])
        activity.mainViewModel.reloadServerList()
    }

    class MainViewHolder(val binding: ItemRecyclerMainBinding) : RecyclerView.ViewHolder(binding.root)
}
