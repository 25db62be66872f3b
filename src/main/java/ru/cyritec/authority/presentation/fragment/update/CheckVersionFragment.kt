package ru.cyritec.authority.presentation.fragment.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.data.entities.ProgressState
import ru.cyritec.authority.data.entities.UpdateState
import ru.cyritec.authority.databinding.FragmentCheckVersionBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.updateAppManagerModule
import ru.cyritec.authority.di.versionModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.update.CheckVersionViewModel
import ru.cyritec.authority.presentation.viewmodel.update.VersionData
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * The start-up check: asks the bank whether this version is current. Status 1 offers an update
 * that can be put off, status 2 requires it; otherwise, or when the check fails, sign-in goes on:
 * to the PIN when one is stored, else to the login screen.
 */
class CheckVersionFragment : BaseVmFragment<CheckVersionViewModel>() {

    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(versionModule)
        import(updateAppManagerModule)
        import(authPageModule)
    }

    private val checkVersionViewModel: CheckVersionViewModel by instance()

    private lateinit var binding: FragmentCheckVersionBinding

    override val layoutId = R.layout.fragment_check_version

    private val obsModel = Observer<VersionData?> { model -> model?.let { showUpdate(it) } }

    private val obsProgress = Observer<ProgressState?> { state ->
        when (state) {
            is ProgressState.ShowLoading -> binding.btnUpdate.setProgress(state.state)
            is ProgressState.Progress -> binding.btnUpdate.setProgress(state.progress)
            else -> Unit
        }
    }

    private val obsUpdate = Observer<UpdateState?> { state ->
        when (state) {
            UpdateState.FileExist -> binding.btnUpdate.setText(getString(R.string.version_check_install))
            UpdateState.ShowError -> showErrorDialog(R.string.dialog_error_title_base, R.string.dialog_error_server)
            UpdateState.ShowErrorSign -> showErrorDialog(R.string.version_check_error_title, R.string.version_check_error_sign_body)
            else -> Unit
        }
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkVersionViewModel.getStatusDownload()
        }
    }

    override fun initViewModel() {
        viewModel = checkVersionViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckVersionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        binding.clContent.isVisible = false
        if (checkVersionViewModel.getModel() == null) checkVersionViewModel.checkVersion()
    }

    override fun initListeners() {
        super.initListeners()
        checkVersionViewModel.model.observe(viewLifecycleOwner, obsModel)
        checkVersionViewModel.progress.observe(viewLifecycleOwner, obsProgress)
        checkVersionViewModel.updateStatus.observe(viewLifecycleOwner, obsUpdate)
        binding.tvLate.setDebouncedClickListener { openAuth() }
    }

    override fun changeStatus(status: Status) {
        if (status == Status.CLOSE) openAuth()
    }

    private fun showUpdate(model: VersionData) {
        binding.clContent.isVisible = true
        binding.tvVersionTitle.text = model.version
        binding.tvReleaseNotes.text = model.content?.replace("\r", "    ")
        // Only a recommended update (status 1) may be put off.
        binding.tvLate.isVisible = model.status == 1
        checkVersionViewModel.checkApkFile(model.fileSignBase64, model.version)
        binding.btnUpdate.setDebouncedClickListener {
            checkVersionViewModel.startDownload(model.url, model.fileSignBase64, model.version)
        }
    }

    /** Goes on to sign-in: the PIN screen when a PIN is stored, else the login screen. */
    private fun openAuth() {
        val authActivity = activity as? AuthActivity ?: return
        if (KeystoreManagerAuthorise.existPin()) authActivity.openPinBiometricScreen()
        else authActivity.openMainAuthScreen()
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The download manager is another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireActivity().registerReceiver(downloadReceiver, filter)
        }
    }

    override fun onPause() {
        requireActivity().unregisterReceiver(downloadReceiver)
        super.onPause()
    }
}
