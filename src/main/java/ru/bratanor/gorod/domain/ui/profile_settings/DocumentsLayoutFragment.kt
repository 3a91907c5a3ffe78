/*
 * Shows a profile's passport, driver-license, address and INN values for viewing and editing, and
 * tracks which of them the user has changed. The fragment gets a ProfileSettingsData parcel
 * through its arguments, which onCreate reads back. onCreateView fills the fields, and only
 * afterwards does setupUI attach the listeners. A snapshot of the loaded values is kept in
 * originalSettings, and every edit or picked date recomputes one flag in observeChanges by
 * comparing the new text with that snapshot. After each update the parent ProfileSettingsFragment
 * is asked to refresh its save button, and it can call isThereAnyChanges to learn whether anything
 * differs.
 */
package ru.bratanor.gorod.domain.ui.profile_settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import ru.bratanor.gorod.R
import ru.bratanor.gorod.data.remote.models.ProfileSettingsData
import ru.bratanor.gorod.databinding.FragmentDocumentsLayoutBinding
import ru.bratanor.gorod.utils.getDayMonthYearCalendar

/**
 * Must be created through newInstance and hosted as a child of ProfileSettingsFragment, since
 * every listener casts parentFragment to that type.
 */
class DocumentsLayoutFragment : Fragment() {
    /**
     * Not private, so the parent can reach the fields; it is assigned only in onCreateView, so
     * callers should check isBindingInitialized first.
     */
    lateinit var binding: FragmentDocumentsLayoutBinding
    private lateinit var data: ProfileSettingsData
    /**
     * Null until updateProfileFields runs, so isThereAnyChanges reports false before the view
     * exists.
     */
    internal var observeChanges: ProfileDocumentsSettingsChange? = null
    /**
     * Snapshot that every change flag is compared against, formatted the same way as the text
     * placed in the fields.
     */
    internal var originalSettings: ProfileDocumentsSettings? = null

    companion object {
        private const val PARCELABLE_DATA = "data"

        @JvmStatic
        fun newInstance(data: ProfileSettingsData): DocumentsLayoutFragment {
            // Passing the data through the arguments bundle lets the system recreate the fragment
            // with the same data.
            return DocumentsLayoutFragment().apply {
                val args = Bundle()
                args.putParcelable(PARCELABLE_DATA, data)
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the parcel that newInstance stored; the !! fails if the key is absent, and
        // without arguments data stays unset for onCreateView.
        arguments?.let {
            data = it.getParcelable(PARCELABLE_DATA)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new binding is made for each view, so the snapshot and flags are rebuilt whenever the
        // view is recreated.
        binding = FragmentDocumentsLayoutBinding.inflate(inflater, container, false)

        updateProfileFields()
        setupUI()

        return binding.root
    }

    /**
     * Only the six free-text fields are disabled; the two date rows stay enabled and instead
     * ignore clicks through the enabledFlag check in setupUI.
     */
    private fun disableEditing() {
        binding.departmentCodeText.isEnabled = false
        binding.passportNumberText.isEnabled = false
        binding.issuedByText.isEnabled = false
        binding.driverLicenseNumberText.isEnabled = false
        binding.addressText.isEnabled = false
        binding.innText.isEnabled = false
    }

    private fun enableEditing() {
        binding.departmentCodeText.isEnabled = true
        binding.passportNumberText.isEnabled = true
        binding.issuedByText.isEnabled = true
        binding.driverLicenseNumberText.isEnabled = true
        binding.addressText.isEnabled = true
        binding.innText.isEnabled = true
    }

    private fun updateProfileFields() {
        // A null text becomes "" and a missing date becomes the unspecified-date string, matching
        // what setText puts in the fields, so an untouched field compares equal to its snapshot.
        originalSettings = ProfileDocumentsSettings(
            passportNumber = data.passport ?: "",
            passportIssue = formatDate(data.passport_issue),
            passportIssuedBy = data.passport_issued_by ?: "",
            passportDepartmentCode = data.passport_department_code ?: "",
            driverLicenseNumber = data.driver_license ?: "",
            driverLicenseIssue = formatDate(data.driver_license_issue),
            address = data.address ?: "",
            inn = data.inn ?: "",
        )

        // A new all-false instance, so a recreated view starts with no changes recorded even if
        // earlier edits were flagged.
        observeChanges = ProfileDocumentsSettingsChange()

        // These run before setupUI attaches the watchers, so filling the fields does not mark
        // anything as changed.
        binding.passportNumberText.setText(data.passport ?: "")
        // formatDate treats null and "" alike, so this gives the same text as the snapshot's
        // formatDate(data.passport_issue).
        binding.issueDateText.setText(formatDate(data.passport_issue ?: ""))
        binding.issuedByText.setText(data.passport_issued_by ?: "")
        binding.departmentCodeText.setText(data.passport_department_code ?: "")
        binding.driverLicenseNumberText.setText(data.driver_license ?: "")
        binding.driverLicenseIssueDateText.setText(formatDate(data.driver_license_issue ?: ""))
        binding.addressText.setText(data.address ?: "")
        binding.innText.setText(data.inn ?: "")
    }

    private fun setupUI() {
        // A missing edit_itself entry counts as allowed; only an explicit false locks the form.
        val enabledFlag = data.permissions["edit_itself"] as Boolean? ?: true

        // The notice is shown only while editing is locked, alongside disabling the inputs.
        binding.disableEditingContainer.visibility = if (!enabledFlag) View.VISIBLE else View.GONE
        if (enabledFlag.not()) disableEditing() else enableEditing()

        // The picked date is written to the field, and its flag is set by comparing that text with
        // the snapshot.
        binding.issueDateContainer.setOnClickListener {
            if (!enabledFlag) return@setOnClickListener
            val mDialog = MaterialDialog(requireContext()).cornerRadius(15f).apply {
                datePicker { _, datetime ->
                    // Use date
                    binding.issueDateText.setText(getDayMonthYearCalendar(datetime))
                    // Recomputed from the snapshot on each pick rather than set to true, so a pick
                    // whose text equals the loaded value clears the flag.
                    observeChanges?.apply {
                        passportIssue = getDayMonthYearCalendar(datetime) != originalSettings?.passportIssue
                    }
                    (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
                }
            }
            mDialog.show()
        }

        // Same flow as the passport date, but for the driver-license issue date and its own flag.
        binding.driverLicenseIssueDateContainer.setOnClickListener {
            if (!enabledFlag) return@setOnClickListener
            val mDialog = MaterialDialog(requireContext()).cornerRadius(15f).apply {
                datePicker { _, datetime ->
                    // Use date
                    binding.driverLicenseIssueDateText.setText(getDayMonthYearCalendar(datetime))
                    observeChanges?.apply {
                        driverLicenseIssue = getDayMonthYearCalendar(
                            datetime
                        ) != originalSettings?.driverLicenseIssue
                    }
                    (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
                }
            }
            mDialog.show()
        }

        // Each watcher follows one pattern: after every edit it sets its field's flag to whether
        // the whole current text differs from the snapshot, then asks the parent to refresh. For
        // example, with an original of "1234", typing a 5 sets the flag true and deleting it sets
        // it back to false.
        binding.passportNumberText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                observeChanges?.apply {
                    passportNumber = s.toString() != originalSettings?.passportNumber
                }
                (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
            }
        })

        binding.issuedByText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                observeChanges?.apply {
                    passportIssuedBy = s.toString() != originalSettings?.passportIssuedBy
                }
                (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
            }
        })

        binding.departmentCodeText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                observeChanges?.apply {
                    passportDepartmentCode = s.toString() != originalSettings?.passportDepartmentCode
                }
                (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
            }
        })

        binding.driverLicenseNumberText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                observeChanges?.apply {
                    driverLicenseNumber = s.toString() != originalSettings?.driverLicenseNumber
                }
                (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
            }
        })

        binding.addressText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                observeChanges?.apply {
                    address = s.toString() != originalSettings?.address
                }
                (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
            }
        })

        binding.innText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                observeChanges?.apply {
                    inn = s.toString() != originalSettings?.inn
                }
                (parentFragment as ProfileSettingsFragment).setSaveButtonVisibility()
            }
        })
    }

    /**
     * Lets callers avoid reading binding before onCreateView, since reading an unset lateinit
     * property throws.
     */
    fun isBindingInitialized(): Boolean {
        return this::binding.isInitialized
    }

    /**
     * False while observeChanges is still null, that is, before the view has been created.
     */
    fun isThereAnyChanges(): Boolean {
        return observeChanges?.isThereAnyChanges() ?: false
    }

    /**
     * Values as loaded from ProfileSettingsData, with "" for a missing text, as the fields show it.
     */
    internal data class ProfileDocumentsSettings(
        var passportNumber: String?,
        var passportIssue: String?,
        var passportIssuedBy: String?,
        var passportDepartmentCode: String?,
        var driverLicenseNumber: String?,
        var driverLicenseIssue: String?,
        var address: String?,
        var inn: String?,
    )

    /**
     * One flag per document field, true while that field's current value differs from
     * originalSettings; setupUI's watchers and date pickers write these flags.
     */
    internal data class ProfileDocumentsSettingsChange(
        var passportNumber: Boolean = false,
        var passportIssue: Boolean = false,
        var passportIssuedBy: Boolean = false,
        var passportDepartmentCode: Boolean = false,
        var driverLicenseNumber: Boolean = false,
        var driverLicenseIssue: Boolean = false,
        var address: Boolean = false,
        var inn: Boolean = false,
    ) {
        /**
         * True when at least one field differs; all eight false means the form matches the loaded
         * data.
         */
        fun isThereAnyChanges(): Boolean {
            return passportNumber
                    || passportIssue
                    || passportIssuedBy
                    || passportDepartmentCode
                    || driverLicenseNumber
                    || driverLicenseIssue
                    || address
                    || inn
        }
    }

    /**
     * Turns a year-month-day string into day.month.year, so "2021-03-09" becomes "09.03.2021";
     * null or empty gives the unspecified-date string resource.
     */
    private fun formatDate(date: String?): String {
        return if (date.isNullOrEmpty()) getString(R.string.f_profile_settings_date_unspecified)
        else {
            // Destructuring takes the first three dash-separated pieces, so the input needs at
            // least three, and any extra pieces are ignored.
            date.split("-")
                .let { parts ->
                    val (year, month, day) = parts
                    "$day.$month.$year"
                }
        }
    }
}
