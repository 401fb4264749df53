package com.telmevik.freevpn.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivityLogcatBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the app's log as "logcat -d" prints it.
 */
class LogcatActivity : BaseActivity() {
    private lateinit var binding: ActivityLogcatBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogcatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.logcat)
        binding.pbWaiting.visibility = View.VISIBLE
        lifecycleScope.launch {
            val log = withContext(Dispatchers.IO) {
                try {
                    Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "time"))
                        .inputStream.bufferedReader().use { it.readText() }
                } catch (e: Exception) {
                    e.message ?: e.toString()
                }
            }
            binding.pbWaiting.visibility = View.GONE
            binding.tvLogcat.text = log
            binding.svLogcat.post { binding.svLogcat.fullScroll(View.FOCUS_DOWN) }
        }
    }
}
