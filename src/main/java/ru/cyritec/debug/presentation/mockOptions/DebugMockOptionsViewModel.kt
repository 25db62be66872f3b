/*
 * Builds the debug screen's list of mock responses from assets, keeps the mock and maintenance
 * switches in DebugPreferences, and moves the current mock selections to and from JSON presets.
 * getMockOptions walks mockOptions.mockData on the IO dispatcher, reads each request's
 * _options.json and response files through assetLoader, then hands the sections to the callback on
 * Main. Selections are read and written through mockOptions.getFileResponse and setFileResponse,
 * keyed by "section/request" tags. getPreset reads mockSections, which this class never assigns,
 * so it must be set before that call. Export and import report progress through state:
 * Loading(true), then a message, then Loading(false).
 */
package ru.cyritec.debug.presentation.mockOptions

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.Reader
import ru.cyritec.debug.R
import ru.cyritec.debug.data.preferences.DebugPreferences
import ru.cyritec.debug.domain.entity.mocks.MockOptionsItem
import ru.cyritec.debug.domain.entity.mocks.MockOptionsSection
import ru.cyritec.debug.domain.entity.mocks.MockRequestOptions
import ru.cyritec.debug.domain.entity.mocks.MockResponseOption
import ru.cyritec.debug.domain.entity.mocks.preset.MockPreset
import ru.cyritec.debug.domain.entity.mocks.preset.MockPresetSection
import ru.cyritec.debug.domain.entity.mocks.preset.MockPresetVariant
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mocks.data.simple.SimpleMapper
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.util.Mapper
import ru.cyritec.mocks.domain.util.MockOptions

class DebugMockOptionsViewModel(
    private val mockOptions: MockOptions,
    private val assetLoader: AssetLoader,
    private val debugPreferences: DebugPreferences,
    private val assetMapper: Mapper<Reader, MockResponse> = SimpleMapper(),
    private val jsonParser: JsonParser = JsonParser()
) : ViewModel() {

    companion object {
        /**
         * Relative path in shared storage where createPresetFile puts exported presets, passed as
         * MediaStore RELATIVE_PATH.
         */
        const val PATH_MOCK_PRESETS = "Documents/MkbbMocks"
    }

    /**
     * This lateinit property has to be assigned before getPreset runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mockSections: List<MockOptionsSection>

    lateinit var selectedSection: MockOptionsSection

    private val _mocksEnable = MutableLiveData(false)
    val mocksEnable: LiveData<Boolean> get() = _mocksEnable

    private val _maintenanceEnable = MutableLiveData(false)
    val maintenanceEnable: LiveData<Boolean> get() = _maintenanceEnable

    /**
     * Starts as Loading(true). In this class only exportPreset and importPreset ever post
     * Loading(false).
     */
    private val _state = MutableLiveData<MockOptionsState>(MockOptionsState.Loading(true))
    val state: LiveData<MockOptionsState> get() = _state

    init {
        // postValue queues the update for the main thread, so the stored flags replace the false
        // defaults only after that posted task runs.
        _mocksEnable.postValue(debugPreferences.isEnableMocks)
        _maintenanceEnable.postValue(debugPreferences.isEnableMaintenance)
    }

    fun getMockOptions(callback: (List<MockOptionsSection>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each MockPath becomes one section and each of its requests one item, tagged
            // "path/request"; for example, path "auth" with request "login" gives the tag
            // "auth/login".
            val sections = mockOptions.mockData.map { path ->
                MockOptionsSection(
                    name = path.name,
                    options = path.requests.map { request ->
                        val reqPath = "${path.name}/${request.name}"
                        val mockRequestOptions = readRequestOptions(path, request)
                        // _options.json holds per-request settings rather than a response, so it
                        // is left out of the choices. The other files become SelectionItems in the
                        // order of request.data.
                        val mockItems = request.data.filter { it != "_options.json" }
                            .map { readResponseMock(path, request, it) }
                            .toMutableList()

                        val item = MockOptionsItem(
                            tag = reqPath,
                            name = request.name,
                            options = mockRequestOptions,
                            selections = mockItems
                        )

                        // options is null when _options.json is missing or unreadable, and then no
                        // default-error entry is added.
                        if (item.options?.withDefaultError == true)
                            item.selections.add(
                                SelectionItem(
                                    id = "default$/defaultError.json",
                                    title = "Серверная ошибка (500)"
                                )
                            )

                        // "manual" is always appended last, so every item has at least one choice
                        // to fall back on.
                        item.selections.add(
                            SelectionItem(
                                id = "manual",
                                title = "Manual input",
                                iconResId = R.drawable.ic_edit
                            )
                        )

                        // If no selection id equals the stored response value, for example when
                        // nothing matching is stored, the item falls back to the "manual" entry.
                        val select =
                            item.selections.find { it.id == mockOptions.getFileResponse(item.tag) }
                                ?: item.selections.find { it.id == "manual" }
                        item.selectedItem = select
                        item
                    },
                    false
                )
            }

            // A child coroutine on Main delivers the sections, so the callback runs on the main
            // thread.
            launch(Dispatchers.Main) {
                callback.invoke(sections)
            }
        }
    }

    fun exportPreset(preset: MockPreset, callback: (Uri) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.postValue(MockOptionsState.Loading(true))
            // Yields null both when any exception is thrown and when MediaStore insert returns no
            // URI.
            val uri = createPresetFile(mockOptions.context, preset)

            if (uri != null) {
                _state.postValue(MockOptionsState.ShowMessage("Шаблон успешно экспортирован."))
                callback.invoke(uri)
            } else
                _state.postValue(MockOptionsState.ShowMessage("Во время экспорта шаблона произошла ошибка."))

            // postValue keeps only the latest pending value. The short pause lets the message
            // reach observers before Loading(false) replaces it.
            delay(100)
            _state.postValue(MockOptionsState.Loading(false))
        }
    }

    fun onMockToggled() {
        // Both null and false give true, so the first toggle turns mocks on.
        val value = _mocksEnable.value != true
        debugPreferences.isEnableMocks = value
        _mocksEnable.value = value

        // Turning mocks off also turns maintenance off. Turning them on leaves maintenance as it
        // was.
        if (!value) {
            debugPreferences.isEnableMaintenance = false
            _maintenanceEnable.value = false
        }
    }

    fun getPreset(onResult: (MockPreset) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = MockPreset()

            mockSections.forEach { section ->
                val presetSection = MockPresetSection(section.name).apply {
                    section.options.forEach { option ->
                        if (option.selectedItem?.id == "manual")
                            variants.add(
                                MockPresetVariant(
                                    option.name,
                                    mockOptions.getFileResponse(option.tag)
                                )
                            )
                        else
                            variants.add(MockPresetVariant(option.name, option.selectedItem?.id ?: ""))
                    }
                }

                result.sections.add(presetSection)
            }

            onResult.invoke(result)
        }
    }

    fun importPreset(jsonString: String, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.postValue(MockOptionsState.Loading(true))
            val gson = Gson()
            // Any exception from Gson is turned into null and handled like an empty preset below.
            val mockPreset: MockPreset? = try {
                gson.fromJson<MockPreset>(jsonString, object : TypeToken<MockPreset>() {}.type)
            } catch (e: Exception) {
                null
            }

            if (mockPreset != null && mockPreset.sections.isNotEmpty()) {
                mockPreset.sections.forEach { section ->
                    section.variants.forEach { variant ->
                        val tag = "${section.name}/${variant.name}"
                        mockOptions.setFileResponse(tag, variant.selectedId)
                    }
                }

                // On success the message and the callback go through Main, and the return stops
                // the failure message below from being posted.
                launch(Dispatchers.Main) {
                    _state.postValue(MockOptionsState.ShowMessage("Шаблон «${mockPreset.name}» успешно импортирован."))
                    callback.invoke()
                    delay(100)
                    _state.postValue(MockOptionsState.Loading(false))
                }
                return@launch
            }

            _state.postValue(MockOptionsState.ShowMessage("Невозможно импортировать шаблон."))
            delay(100)
            _state.postValue(MockOptionsState.Loading(false))
        }
    }

    private fun readRequestOptions(
        path: MockOptions.MockPath,
        request: MockOptions.MockRequest,
    ): MockRequestOptions? = try {
        val path = "mocks/${path.name}/${request.name}/_options.json"
        val reader = assetLoader.read(path)
        // use closes the reader even if parsing throws. A missing file or JSON that is not an
        // object ends in the catch and gives null.
        val responseJson = reader.use { jsonParser.parse(it).asJsonObject }
        MockRequestOptions(
            responseJson.get("name")?.asString ?: request.name,
            responseJson.get("withDefaultError")?.asBoolean ?: false
        )
    } catch (e: Exception) {
        null
    }

    private fun readResponseMock(
        path: MockOptions.MockPath,
        request: MockOptions.MockRequest,
        jsonName: String
    ): SelectionItem {
        // The asset path carries the "mocks/" prefix, but the id built below drops it; for
        // example, "auth/login/ok.json" for the asset mocks/auth/login/ok.json.
        val assetPath = "mocks/${path.name}/${request.name}/$jsonName"
        val reader = assetLoader.read(assetPath)
        val responseMock = reader.use { assetMapper.transform(it) }
        // When responseMock.options is null, Gson returns null, so the title falls back to the
        // file name.
        val option = GsonBuilder().create().fromJson(
            responseMock.options,
            MockResponseOption::class.java
        )

        return SelectionItem(
            id = "${path.name}/${request.name}/$jsonName",
            title = option?.name ?: jsonName
        )
    }

    private fun createPresetFile(context: Context, preset: MockPreset): Uri? {
        // A preset with no name gets a timestamped file name, e.g.
        // mkbbMockPreset_1700000000000.json. The same name goes into DISPLAY_NAME and into the
        // written JSON.
        val namedPreset = if (preset.name == null)
            preset.copy(name = "mkbbMockPreset_${System.currentTimeMillis()}.json")
        else
            preset

        return try {
            val contentResolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, namedPreset.name)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/json")
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    PATH_MOCK_PRESETS
                )
            }

            // Inserts into the external files collection. Together with RELATIVE_PATH this creates
            // the entry under Documents/MkbbMocks, and the call returns null if the insert is
            // refused.
            val fileUri = contentResolver.insert(
                MediaStore.Files.getContentUri("external"),
                contentValues
            )

            fileUri?.let {
                // namedPreset is serialized rather than preset, so the file content carries the
                // same name as the entry.
                val jsonString = Gson().toJson(namedPreset)
                contentResolver.openOutputStream(it)?.use { outputStream ->
                    outputStream.write(jsonString.toByteArray())
                }
            }

            fileUri
        } catch (e: Exception) {
            null
        }
    }
}
