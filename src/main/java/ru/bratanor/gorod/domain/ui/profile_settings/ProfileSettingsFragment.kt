/*
 * onCreate starts a load, and two repository observers drive the rest. A successful load stores
 * data and swaps in a new documents child. A successful save starts a fresh load, and either
 * failure shows a dialog. data is the base that saveProfile copies edited fields onto, so nothing
 * can be saved before a load succeeds.
 */
package ru.bratanor.gorod.domain.ui.profile_settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.bratanor.gorod.R
import ru.bratanor.gorod.data.db.getDatabase
import ru.bratanor.gorod.data.remote.ApiService
import ru.bratanor.gorod.data.remote.models.ProfileSettingsData
import ru.bratanor.gorod.data.remote.models.ProfileSettingsResponse
import ru.bratanor.gorod.data.repositories.UserRepository
import ru.bratanor.gorod.databinding.FragmentProfileSettingsBinding
import ru.bratanor.gorod.utils.showOkDialog

/**
 * Loads the profile documents, shows them in a DocumentsLayoutFragment child and saves its edits.
 */
class ProfileSettingsFragment : Fragment() {

    private lateinit var repository: UserRepository
    lateinit var binding: FragmentProfileSettingsBinding
    /**
     * The last successfully loaded profile. It stays null until then, and while it is null
     * saveProfile returns at once.
     */
    private var data: ProfileSettingsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        repository = UserRepository.getRepository(
            ApiService.getRetrofitApi(),
            ApiService.getRetrofitApiTest(),
            activity.application.getDatabase(),
            activity.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        )
        // Started in onCreate rather than onCreateView, so it runs once per fragment instance. Its
        // answer reaches whichever view is observing.
        loadProfile()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        binding.saveButton.setOnClickListener { saveProfile() }

        // LiveData redelivers its last value to a new observer, so a recreated view rebuilds the
        // child from the previous answer. null means no answer yet and is skipped.
        repository.getProfileSettingsResponse().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The spinner is hidden on both success and failure.
            binding.progress.visibility = View.GONE
            val loaded = it.data
            if (it.isSuccessful() && loaded != null) {
                data = loaded
                // A fresh child starts without changes, so Save hides until the next edit.
                binding.saveButton.visibility = View.GONE
                // replace rather than add, so each reload after a save swaps the child instead of
                // stacking another.
                childFragmentManager.beginTransaction()
                    .replace(binding.container.id, DocumentsLayoutFragment.newInstance(loaded))
                    .commit()
            } else {
                showError(it)
            }
        }

        repository.getProfileSettingsSaveResponse().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // On success the spinner stays up until the reload's answer hides it.
            if (it.isSuccessful()) {
                loadProfile()
            } else {
                binding.progress.visibility = View.GONE
                // After a failed save, Save reappears only if the child still holds unsaved edits.
                setSaveButtonVisibility()
                showError(it)
            }
            // Runs after every handled save answer, both success and failure.
            repository.resetProfileSettingsSave()
        }

        return binding.root
    }

    /** Shows Save only while the documents child differs from the loaded profile. */
    fun setSaveButtonVisibility() {
        val child = documentsFragment()
        // No child before the first successful load, or a child whose binding is not ready yet,
        // both count as unchanged.
        val changed = child != null && child.isBindingInitialized() && child.isThereAnyChanges()
        binding.saveButton.visibility = if (changed) View.VISIBLE else View.GONE
    }

    private fun documentsFragment(): DocumentsLayoutFragment? =
        childFragmentManager.findFragmentById(binding.container.id) as? DocumentsLayoutFragment

    private fun loadProfile() {
        lifecycleScope.launch { repository.getProfileSettings() }
    }

    private fun saveProfile() {
        val data = data ?: return
        // Both a loaded profile and a child with a binding are needed, or the click is ignored.
        val child = documentsFragment()?.takeIf { it.isBindingInitialized() } ?: return
        val fields = child.binding
        // copy keeps every field not listed here as loaded. Dates go back to server form, so a
        // shown "05.03.2020" is sent as "2020-03-05".
        val newData = data.copy(
            passport = fields.passportNumberText.text.toString(),
            passport_issue = fields.issueDateText.text.toString().toServerDate(),
            passport_issued_by = fields.issuedByText.text.toString(),
            passport_department_code = fields.departmentCodeText.text.toString(),
            driver_license = fields.driverLicenseNumberText.text.toString(),
            driver_license_issue = fields.driverLicenseIssueDateText.text.toString().toServerDate(),
            address = fields.addressText.text.toString(),
            inn = fields.innText.text.toString(),
        )
        // Save stays hidden and the spinner shows until the save answer arrives.
        binding.saveButton.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch { repository.saveProfileSettings(newData) }
    }

    /** "dd.MM.yyyy" as shown -> the server's "yyyy-MM-dd"; the "unspecified" text -> null. */
    private fun String.toServerDate(): String? =
        if (this == getString(R.string.f_profile_settings_date_unspecified)) null
        else split(".").let { (day, month, year) -> "$year-$month-$day" }

    /**
     * An answer counts as successful only when the HTTP code is 200 and the success flag is set.
     */
    private fun ProfileSettingsResponse.isSuccessful() = code == 200 && success

    private fun showError(response: ProfileSettingsResponse) {
        // A blank server message falls back to the generic error text. Both callbacks are empty,
        // so OK or cancelling just closes the dialog.
        requireContext().showOkDialog(
            null,
            response.message.ifBlank { getString(R.string.f_profile_settings_error) },
            {},
            {}
        )
    }
}
