package ru.cyritec.filters.data

/**
 * Null writes nothing. Otherwise appends " {title:value};".
 */
fun StringBuilder.addItem(title: String, o: Any?) {
  if (o != null) {
    append(" {" + title + ":")
    append(o.toString())
    append("};")
  }
}

/**
 * Items are joined with no separator: a and b give "[ab]".
 */
fun StringBuilder.addItems(title: String, list: List<Any>?) {
  if (list.isNullOrEmpty()) {
    return
  }
  append(" {" + title + ":[")
  list.forEach {
    append(it.toString())
  }
  append("]};")
}
