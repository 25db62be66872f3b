/*
 * Lets a user edit a mock JSON response and hand it back to the caller as an activity result. The
 * launching intent supplies a tag, variant file names, the current selection and a position, and
 * the screen closes at once without a selection. The editor starts from the stored response for
 * the tag when that is inline text. Otherwise it starts from a variant picked in a bottom sheet,
 * whose file is read from assets and pretty-printed. Save accepts the text only if it parses as a
 * JSON object, then returns it with the launching tag, selection and position.
 */
package ru.cyritec.debug.presentation.mockOptions.manual

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.ActivityMockEditorBinding
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectorSheetFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mocks.data.simple.SimpleMapper
import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.util.MockOptions

class MockEditorActivity : AppCompatActivity(), DIAware {

    override val di: DI by closestDI()

    private val binding by viewBinding(ActivityMockEditorBinding::bind)

    private val assetLoader by instance<AssetLoader>()
    private val mockOptions by instance<MockOptions>()

    private var selection: SelectionItem? = null
    private var tag: String? = null
    /**
     * Assigned in onCreate before any menu click or selector can read it; an absent extra becomes
     * an empty array.
     */
    private lateinit var variants: Array<String>

    private val prettyGson = com.google.gson.GsonBuilder()
        .setPrettyPrinting()
        .create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mock_editor)
        applyLightTheme()
        setupToolbar()
        setupActions()
        tag = intent.getStringExtra(PARAM_TAG)
        variants = intent.getStringArrayExtra(PARAM_VARIANTS) ?: emptyArray()
        // A missing selection finishes the activity and returns from onCreate, after the toolbar
        // and save button are already wired.
        selection = intent.getParcelableExtra(PARAM_SELECTION) ?: run {
            finish()
            return
        }

        tag?.let {
            // A stored response containing ".json" is treated as a file reference, so the user
            // picks a variant instead; any other value is shown as JSON text, and a null tag also
            // opens the picker.
            if (mockOptions.getFileResponse(it).contains(".json").not()) {
                binding.etJson.setText(toPrettyJSON(mockOptions.getFileResponse(it)))
            } else {
                showSelector()
            }
        } ?: showSelector()
    }

    private fun readJson(fileName: String) {
        // The picked variant is resolved under the mocks asset folder, and the loaded resource is
        // closed once mapped; its body is then pretty-printed into the editor.
        assetLoader.read("mocks/$fileName").use(SimpleMapper()::transform).body.toString()
            .let {
                binding.etJson.setText(toPrettyJSON(it))
            }
    }

    private fun toPrettyJSON(jsonString: String?): String {
        if (jsonString.isNullOrEmpty()) return ""
        // Only JSON objects are reformatted: malformed text or another JSON type such as "[1,2]"
        // throws in parsing or asJsonObject, and the input comes back unchanged.
        return try {
            val jsonElement = com.google.gson.JsonParser.parseReader(jsonString.reader()).asJsonObject
            prettyGson.toJson(jsonElement)
        } catch (e: Exception) {
            jsonString
        }
    }

    private fun validateJson(): Boolean {
        val jsonString = binding.etJson.text.toString()
        return try {
            // Empty text parses to JSON null and an array is not an object, so both fail
            // validation just like malformed input.
            com.google.gson.JsonParser.parseReader(jsonString.reader()).asJsonObject
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun setupToolbar() = with(binding) {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Clearing first drops any items already on the toolbar, so only this menu is shown.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.debug_mock_editor_menu)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.mock_variants -> showSelector().let { true }
                else -> false
            }
        }
    }

    private fun showSelector() {
        val choices = variants.map { SelectionItem(it, it) }
        val sheet = SelectorSheetFragment.newInstance(
            titleStringResId = R.string.debug_mock_select,
            selections = choices
        ) {
            // Each variant serves as both id and label, so the id is the asset file name to load.
            readJson(it.id)
        }
        sheet.show(supportFragmentManager, "SelectorSheetFragment")
    }

    private fun setupActions() {
        binding.btnSave.setDebouncedClickListener {
            if (validateJson()) {
                setResult()
            } else {
                Toast.makeText(this, "Validation error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setResult() {
        setResult(RESULT_OK, Intent().apply {
            putExtra(PARAM_SELECTION, selection)
            putExtra(PARAM_TAG, intent.getStringExtra(PARAM_TAG))
            // Tag and position are echoed from the launching intent, and a missing position comes
            // back as -1.
            putExtra(PARAM_POSITION, intent.getIntExtra(PARAM_POSITION, -1))
            putExtra(PARAM_RESULT, binding.etJson.text.toString())
        })
        finish()
    }

    companion object {
        const val PARAM_TAG = "tag"
        const val PARAM_RESULT = "result"
        const val PARAM_SELECTION = "selection"
        const val PARAM_VARIANTS = "variants"
        const val PARAM_POSITION = "position"
    }
}
