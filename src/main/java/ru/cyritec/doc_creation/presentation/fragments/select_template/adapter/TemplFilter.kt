package ru.cyritec.doc_creation.presentation.fragments.select_template.adapter

import android.widget.Filter

import ru.cyritec.base_interfaces.payment_templates.common_dto.TemplateHeaderDto

/**
 * Фильтрация в поисковой строке по наименованию шаблона документа
 */
class TemplFilter(
    var data: List<TemplateHeaderDto>,
    private val adapter: SelectTemplateAdapterRW
) : Filter() {

    /** The list last published, which the adapter does not take as its templates. */
    var published: List<TemplateHeaderDto>? = null

    /**
     * Runs on a worker thread, so it only reads data and builds a new list; the adapter is touched
     * in publishResults.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filteredList = arrayListOf<TemplateHeaderDto>()//список для фильтрации

        val filterResults = FilterResults()
        when {
            // Null or empty shows everything as a copy, so the adapter never holds the source list
            // itself.
            constraint.isNullOrEmpty() -> { //проверяет наличие элемента в поисковой строке
                filterResults.values =
                    ArrayList(data)//если нет -- отдаём копию полного списка шаблонов
                filterResults.count = data.size//размер настоящего списка
            }
            else -> {// если же в поле что-то стоит
                // Prefix match on the trimmed input, ignoring case: " ab" keeps "Abc" but not
                // "xAb". Only spaces trims to "", which every name starts with.
                data.forEach { item -> // пробег по списку шаблонов
                    //наименование шаблона начинается с введённой строки без учёта регистра
                    if (item.name.startsWith(
                            constraint.toString().trim(),
                            true
                        )
                    ) filteredList.add(item) //добавляем item в список для фильтрации
                }
                filterResults.values =
                    filteredList //результатом становится отфильтрованный список
                filterResults.count = filteredList.size
            }
        }
        return filterResults
    }

    /**
     * Runs on the main thread with the result of performFiltering.
     */
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        //обновляем адаптер отфильтрованным списком
        published = results.values as ArrayList<TemplateHeaderDto>
        adapter.submitList(published)
        adapter.notifyDataSetChanged() //перерисовка recyclerView
    }


}
