/*
 * Stand-in for the outside lib_base library, which no registry serves: the activity base that
 * inflates a screen's binding, creates its view model and calls initView, with the small helpers
 * the screens call.
 */
package com.jinmo.lib_base.model

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    protected lateinit var binding: VB
    protected lateinit var viewModel: VM
    private var loadingDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())

    protected abstract fun createViewModel(): VM
    protected abstract fun createViewBinding(): VB
    protected abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        viewModel = createViewModel()
        initView()
    }

    fun getInt(key: String, default: Int): Int = intent.getIntExtra(key, default)

    fun getString(key: String): String? = intent.getStringExtra(key)

    fun toastShort(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    fun showLoadingDialog() {
        val dialog = loadingDialog ?: AlertDialog.Builder(this).setView(ProgressBar(this))
            .setCancelable(false).create().also { loadingDialog = it }
        dialog.show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun postDelayed(block: () -> Unit, delay: Long) {
        handler.postDelayed(block, delay)
    }

    fun startOrdinaryJump(cls: Class<*>) = startActivity(Intent(this, cls))

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
