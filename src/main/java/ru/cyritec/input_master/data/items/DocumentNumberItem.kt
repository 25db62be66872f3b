/*
 * A multiline document number input item that also holds document requisites keyed by Long.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.base_interfaces.commondoc.DocRequisites

class DocumentNumberItem(
    id: String = "document.number",
) : MultilineCommonInputItem(id, true, 4098) {

    var docMap: HashMap<Long, DocRequisites> = HashMap()

}
