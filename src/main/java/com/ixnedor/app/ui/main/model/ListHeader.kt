/*
 * A title row that separates groups in a list of ListElement rows.
 */
package com.ixnedor.app.ui.main.model

class ListHeader(val title: String) : ListElement
