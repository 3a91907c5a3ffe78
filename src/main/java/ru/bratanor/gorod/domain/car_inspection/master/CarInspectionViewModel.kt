/*
 * Holds the state of one vehicle inspection screen flow and starts its network requests through
 * the repository. Construction immediately requests the cars list. After that the caller fills
 * currentCarId and currentInspectionType, then calls createCarInspection, and later
 * getCarInspectionSettings, uploadPhoto and carInspectionSubmit. Each request is launched in
 * viewModelScope and returns nothing here. Its result arrives through the LiveData fields taken
 * from the repository, and the UI must clear it with the matching reset function and stopLoading.
 * The maps and lists for each view are kept only in memory and are cleared together by clearAll
 * when a new inspection is created.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.bratanor.gorod.data.remote.models.CarInspectionCarsListResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionCreateResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionEquipmentItem
import ru.bratanor.gorod.data.remote.models.CarInspectionSettingsData
import ru.bratanor.gorod.data.remote.models.CarInspectionSettingsResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionSubmitResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadGeneralPhotoResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadNewDefectResponse
import ru.bratanor.gorod.data.repositories.UserRepository
import ru.bratanor.gorod.domain.models.CarInspectionArgs

/**
 * args supplies the parkId and userId sent with every repository request in this class.
 */
class CarInspectionViewModel(
    private val repository: UserRepository,
    val args: CarInspectionArgs
) : ViewModel() {
    /**
     * One status object carries a flag for each request, and every update uses copy so that only
     * one flag changes. The initial value is non-null, so the safe-call copy always produces a new
     * object.
     */
    private val _isLoading = MutableLiveData(CarInspectionLoadingStatus())
    val isLoading: LiveData<CarInspectionLoadingStatus> = _isLoading

    /**
     * These response streams belong to the repository, and this class only exposes them. Requests
     * write their results there, and the reset functions below delegate to the repository to clear
     * them.
     */
    val carsList: LiveData<CarInspectionCarsListResponse?> = repository.getCarInspectionCarsListResponse()
    val createInspection: LiveData<CarInspectionCreateResponse?> = repository.getCarInspectionCreateResponse()
    val inspectionSettings: LiveData<CarInspectionSettingsResponse?> = repository.getCarInspectionSettingsResponse()
    val uploadDefect: LiveData<CarInspectionUploadNewDefectResponse?> = repository.getCarInspectionAddNewDefectResponse()
    val uploadGeneral: LiveData<CarInspectionUploadGeneralPhotoResponse?> = repository.getCarInspectionUploadGeneralPhotoResponse()
    val submit: LiveData<CarInspectionSubmitResponse?> = repository.getCarInspectionSubmitResponse()

    // локальное хранилище для того чтобы отслеживать состояние замеров и фоток
    val measuredSizes: MutableMap<CarInspectionView, Boolean> = mutableMapOf(
        CarInspectionView.FRONT to false,
        CarInspectionView.BACK to false,
        CarInspectionView.TOP to false,
        CarInspectionView.LEFT to false,
        CarInspectionView.RIGHT to false,
    )

    // состояние общих фотографий для каждого вида схемы
    val generalPhotos: MutableMap<CarInspectionView, String> = mutableMapOf(
        CarInspectionView.FRONT to "",
        CarInspectionView.BACK to "",
        CarInspectionView.TOP to "",
        CarInspectionView.LEFT to "",
        CarInspectionView.RIGHT to "",
    )

    // флаг перехода к следующему шагу после съемки фото
    var photoDoneMoveToNext: Boolean = false

    // выбранный тип осмотра (предрейс, предсмены и тд)
    var currentInspectionType: InspectionType? = null

    // текущая выбранная метка дефекта
    var currentDefectPoint: CarInspectionDefectDomain? = null

    // стек открытых видов схемы осмотра, последний - текущий
    val currentViewStack: MutableList<CarInspectionView> = mutableListOf()

    /**
     * The captured photo waiting for upload. Its isDefect flag and currentDefectPoint decide which
     * upload branch in uploadPhoto runs.
     */
    var currentPhoto: CarInspectionPhoto? = null

    // метки дефектов для каждого вида схемы осмотра
    val leftViewPoints: MutableList<CarInspectionDefectDomain> = mutableListOf()
    val rightViewPoints: MutableList<CarInspectionDefectDomain> = mutableListOf()
    val topViewPoints: MutableList<CarInspectionDefectDomain> = mutableListOf()
    val frontViewPoints: MutableList<CarInspectionDefectDomain> = mutableListOf()
    val backViewPoints: MutableList<CarInspectionDefectDomain> = mutableListOf()

    /**
     * функция которая удаляет дефект с указанными координатами на выбранном виде схемы осмотра
     * */
    fun deleteErrorDefect(view: CarInspectionView?, x: Float, y: Float) {
        // Matching uses exact Float equality, so x and y must be the same values stored in the
        // point, not recomputed ones. Only the first matching point is removed. For example, two
        // points at (0.5, 0.3) on FRONT need two calls to remove both. A null view, or no match,
        // changes nothing.
        when (view) {
            CarInspectionView.FRONT -> {
                frontViewPoints.firstOrNull { it.outPointX ==x && it.outPointY == y }?.let {
                    frontViewPoints.remove(it)
                }
            }
            CarInspectionView.BACK -> {
                backViewPoints.firstOrNull { it.outPointX ==x && it.outPointY == y }?.let {
                    backViewPoints.remove(it)
                }
            }
            CarInspectionView.TOP -> {
                topViewPoints.firstOrNull { it.outPointX ==x && it.outPointY == y }?.let {
                    topViewPoints.remove(it)
                }
            }
            CarInspectionView.LEFT -> {
                leftViewPoints.firstOrNull { it.outPointX ==x && it.outPointY == y }?.let {
                    leftViewPoints.remove(it)
                }
            }
            CarInspectionView.RIGHT -> {
                rightViewPoints.firstOrNull { it.outPointX ==x && it.outPointY == y }?.let {
                    rightViewPoints.remove(it)
                }
            }
            else -> {}
        }
    }

    /** Флаг перехода на экран общих результатов
     * */
    var goGeneralResults = false

    /** Изменение отметок оборудования
     * */
    var equipmentDiff: Int = 0

    /**
     * Scans every enum constant in declaration order and returns the first one whose tag equals
     * the argument. It returns null when none matches.
     */
    fun getCarViewByTag(tag: String?): CarInspectionView? {
        CarInspectionView.values().forEach {
            if (it.tag == tag) { return it }
        }
        return null
    }

    /**
     * Replaces the local defect points of each view with the server's points, one view at a time.
     */
    fun updateSettings(data: CarInspectionSettingsData?) {
        if(data == null) return

        // The let runs even when defects is null, so the isNullOrEmpty check is the real guard. A
        // missing or empty server list keeps the local points instead of clearing them. A
        // non-empty list replaces them rather than merging.
        data.defects?.back.let {
            if(! it.isNullOrEmpty()) {
                backViewPoints.clear()
                backViewPoints.addAll(it.map { it.toDomainDefect() })
            }
        }
        data.defects?.front.let {
            if(!it.isNullOrEmpty()) {
                frontViewPoints.clear()
                frontViewPoints.addAll(it.map { it.toDomainDefect() })
            }
        }
        data.defects?.top.let {
            if(!it.isNullOrEmpty()) {
                topViewPoints.clear()
                topViewPoints.addAll(it.map { it.toDomainDefect() })
            }
        }
        data.defects?.left.let {
            if(!it.isNullOrEmpty()) {
                leftViewPoints.clear()
                leftViewPoints.addAll(it.map { it.toDomainDefect() })
            }
        }
        data.defects?.right.let {
            if(!it.isNullOrEmpty()) {
                rightViewPoints.clear()
                rightViewPoints.addAll(it.map { it.toDomainDefect() })
            }
        }
    }

    /**
     * Для текущей записи автомобиля получем все данные по ней
     * */
    fun getCarInspectionSettings() {
        // Both ids must be non-blank or no request is sent. Unlike create and submit, this request
        // sets no loading flag.
        val carId = currentCarId
        val inspectionId = currentInspectionId
        if(carId.isNotBlank() && inspectionId.isNotBlank()) {
            viewModelScope.launch {
                repository.carInspectionSettings(
                    parkId = args.parkId,
                    userId = args.userId,
                    carId = carId,
                    inspectionId = inspectionId
                )
            }
        }
    }

    /**
     * Выполняем создание текущей карточки со всеми счетчиками, очищаем все данные.
     * */
    fun createCarInspection() {
        // Nothing happens unless a type is chosen and the car id is non-blank. The local state is
        // also left untouched in that case.
        val type = currentInspectionType
        val carId = currentCarId

        if(type != null && carId.isNotBlank()) {
            // очищаем все данные для нового осмотра
            clearAll()

            // The flag stays true until stopLoading(CREATE_SETTINGS) is called.
            _isLoading.value = _isLoading.value?.copy(createSettings = true)

            viewModelScope.launch {
                repository.carInspectionCreate(
                    parkId = args.parkId,
                    userId = args.userId,
                    carId = carId,
                    inspectionType = type.value,
                )
            }
        }
    }

    /**
     * Завершаем осмотр и отправляем подпись.
     * */
    fun carInspectionSubmit(signImage: String) {
        // A blank id returns silently, and the submit loading flag is not set.
        val inspectionId = currentInspectionId
        if(inspectionId.isBlank()) return

        _isLoading.value = _isLoading.value?.copy(submit = true)

        viewModelScope.launch {
            repository.carInspectionSubmit(
                parkId = args.parkId,
                userId = args.userId,
                inspectionId = inspectionId,
                sign = signImage,
            )
        }
    }

    /**
     * Функция которая запускается при создании новой записи, очищаем все до значения по умолчанию, фото и метки дефектов
     * */
    private fun clearAll() {
        // Resets every per-inspection value. currentCarId, currentInspectionType and
        // currentViewStack are not touched, so the chosen car and type carry over into the new
        // inspection.
        measuredSizes[CarInspectionView.FRONT] = false
        measuredSizes[CarInspectionView.BACK] = false
        measuredSizes[CarInspectionView.TOP] = false
        measuredSizes[CarInspectionView.LEFT] = false
        measuredSizes[CarInspectionView.RIGHT] = false

        // Each of the five lists is cleared, so points loaded for the previous inspection do not
        // reappear.
        leftViewPoints.clear()
        rightViewPoints.clear()
        topViewPoints.clear()
        frontViewPoints.clear()
        backViewPoints.clear()

        photoDoneMoveToNext = false
        currentDefectPoint = null
        currentPhoto = null
        currentInspectionId = ""
        goGeneralResults = false

        generalPhotos[CarInspectionView.FRONT] = ""
        generalPhotos[CarInspectionView.BACK] = ""
        generalPhotos[CarInspectionView.TOP] = ""
        generalPhotos[CarInspectionView.LEFT] = ""
        generalPhotos[CarInspectionView.RIGHT] = ""

        // newDefectsCount is declared further down the class. It is initialized by the time
        // clearAll can run, because clearAll is only reachable after construction.
        newDefectsCount[CarInspectionView.FRONT] = 0
        newDefectsCount[CarInspectionView.BACK] = 0
        newDefectsCount[CarInspectionView.TOP] = 0
        newDefectsCount[CarInspectionView.LEFT] = 0
        newDefectsCount[CarInspectionView.RIGHT] = 0

        equipmentDiff = 0
    }

    /**
     * Выполняем запрос на загрузку фотографии для выбранной позиции схемы осмотра
     * */
    fun uploadPhoto() {
        // The view is the top of currentViewStack, meaning the view most recently opened.
        val inspectionId = currentInspectionId
        val photo = currentPhoto
        val defect = currentDefectPoint
        val view = currentViewStack.lastOrNull()

        // загружаем фотографию дефекта для выбранной позиции на схеме
        if(photo != null && defect != null && view != null && photo.isDefect == true && inspectionId.isNotBlank()) {
            viewModelScope.launch {
                repository.carInspectionUploadDefectPhoto(
                    parkId = args.parkId,
                    userId = args.userId,
                    inspectionId = inspectionId,
                    photo = photo.photoBase64,
                    x = defect.outPointX,
                    y = defect.outPointY,
                    view = view.tag,
                    area = defect.area,
                    type = defect.comment,
                    level = defect.defectGrade
                )
            }
        }

        // иначе это общая фотка вида
        if(photo != null && defect == null && view != null && inspectionId.isNotBlank()) {
            // Nothing else in this class writes a non-empty value into generalPhotos, so this
            // marker remains until some other code replaces it.
            generalPhotos[view] = "uploading" // помечаем фото как загружаемое
            viewModelScope.launch {
                repository.carInspectionUploadGeneralPhoto(
                    parkId = args.parkId,
                    userId = args.userId,
                    inspectionId = inspectionId,
                    photo = photo.photoBase64,
                    view = view.tag,
                )
            }
        }
    }

    // сбросить список машин
    fun resetCarsList() {
        // Each reset only delegates to the repository, and this class keeps no copy of the
        // responses.
        repository.resetCarInspectionCarsList()
    }

    // сбросить создание записи
    fun resetCreateInspection() {
        repository.resetCarInspectionCreate()
    }

    // сбросить получение записи самой
    fun resetInspectionSettings() {
        repository.resetCarInspectionSettings()
    }

    // сброс загрузки общей фотографии
    fun resetUploadGeneralPhoto() {
        repository.resetCarInspectionUploadGeneralPhoto()
    }

    // сброс загрузки конкретной точки на фотографии
    fun resetUploadDefectPhoto() {
        repository.resetCarInspectionAddNewDefect()
    }

    // сброс завершения осмотра
    fun resetSubmit() {
        repository.resetCarInspectionSubmit()
    }

    /**
     * Runs during construction after the properties above it are set, but before currentCarId,
     * currentInspectionId, newDefectsCount and the two static lists below. Code added here must
     * not read those properties.
     */
    init {
        // The cars-list flag is raised before the request starts. The observer of carsList must
        // call stopLoading(CARS_LIST) to lower it.
        _isLoading.value = _isLoading.value?.copy(carsList = true)
        viewModelScope.launch {
            repository.getCarInspectionCarsList(parkId = args.parkId, userId = args.userId)
        }
    }

    /*
    * текущий выбранный id авто в стейтах и когда вызываем методы в API
    *
    * */
    var currentCarId: String = ""

    /**
     * Gates getCarInspectionSettings, uploadPhoto and carInspectionSubmit, which all require it to
     * be non-blank. clearAll resets it to empty.
     */
    var currentInspectionId: String = ""

    /**
     * A counter for each view, set to zero by clearAll. This class never increments it.
     */
    val newDefectsCount: MutableMap<CarInspectionView, Int> = mutableMapOf(
        CarInspectionView.FRONT to 0,
        CarInspectionView.BACK to 0,
        CarInspectionView.TOP to 0,
        CarInspectionView.LEFT to 0,
        CarInspectionView.RIGHT to 0,
    )

    /**
     * Снимаем признак загрузки для указанного запроса
     * */
    fun stopLoading(value: CarInspectionLoadingParams) {
        // Clears exactly one flag and keeps the others. For example, SUBMIT sets submit to false
        // while carsList and createSettings keep their values. Any parameter without a branch here
        // has no effect.
        when(value) {

            CarInspectionLoadingParams.CARS_LIST -> {
                _isLoading.value = _isLoading.value?.copy(carsList = false)
            }

            CarInspectionLoadingParams.CREATE_SETTINGS -> {
                _isLoading.value = _isLoading.value?.copy(createSettings = false)
            }

            CarInspectionLoadingParams.SUBMIT -> {
                _isLoading.value = _isLoading.value?.copy(submit = false)
            }
            else -> {}
        }
    }

    /**
     * A fixed questionnaire built in code rather than loaded from the server. It mixes checkbox
     * questions, free-text inputs, and single- or multiple-choice questions with their own answer
     * variants. Its order is the order the entries are listed.
     */
    val businessTasks: List<CarInspectionBusinessTaskType> = listOf(
        CarInspectionBusinessTaskType.Checkbox(
            title = "У водителя две руки и две ноги?"
        ),
        CarInspectionBusinessTaskType.Checkbox(
            title = "Подходит ли стаж водителя?"
        ),
        CarInspectionBusinessTaskType.Checkbox(
            title = "Имеет ли профиссиональное образование?"
        ),
        CarInspectionBusinessTaskType.Input(
            title = "Опишите в чем одет водитель"
        ),
        CarInspectionBusinessTaskType.Input(
            title = "На какой машине приехал водитель?"
        ),
        CarInspectionBusinessTaskType.SingleItem(
            title = "Какой документ предоставил",
            variants = listOf(
                "Паспорт РФ",
                "Паспорт иностранного государство",
                "РВП",
                "ВНЖ"
            )
        ),
        CarInspectionBusinessTaskType.SingleItem(
            title = "Гражданство",
            variants = listOf(
                "Россия",
                "Казахстан",
                "Узбекистан",
                "Таджикистан"
            )
        ),
        CarInspectionBusinessTaskType.MultipleItem(
            title = "Как он будет использовать автомобиль?",
            variants = listOf(
                "Доставка",
                "Такси",
                "Личные поездки"
            )
        )
    )

    /**
     * A flat list in which Title entries act as section headers for the Item entries that follow
     * them. Six items fall under two headers, and each item starts with was_before and is_now set
     * to false.
     */
    val equipmentItems: List<CarInspectionEquipmentType> = listOf(
        CarInspectionEquipmentType.Title(title = "В машине"),
        CarInspectionEquipmentType.Item(
            item = CarInspectionEquipmentItem(
                item_id = "id_1",
                item_name = "Магнитафон",
                was_before = false,
                is_now = false,
            )
        ),
        CarInspectionEquipmentType.Item(
            item = CarInspectionEquipmentItem(
                item_id = "id_2",
                item_name = "Аптечка",
                was_before = false,
                is_now = false,
            )
        ),
        CarInspectionEquipmentType.Item(
            item = CarInspectionEquipmentItem(
                item_id = "id_3",
                item_name = "Запасное колесо",
                was_before = false,
                is_now = false,
            )
        ),
        CarInspectionEquipmentType.Title(title = "Документы"),
        CarInspectionEquipmentType.Item(
            item = CarInspectionEquipmentItem(
                item_id = "id_4",
                item_name = "СТС",
                was_before = false,
                is_now = false,
            )
        ),
        CarInspectionEquipmentType.Item(
            item = CarInspectionEquipmentItem(
                item_id = "id_5",
                item_name = "ОСАГО",
                was_before = false,
                is_now = false,
            )
        ),
        CarInspectionEquipmentType.Item(
            item = CarInspectionEquipmentItem(
                item_id = "id_6",
                item_name = "Документы на машину",
                was_before = false,
                is_now = false,
            )
        )
    )
}
