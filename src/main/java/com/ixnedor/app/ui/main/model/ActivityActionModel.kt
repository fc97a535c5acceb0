/*
 * Holds an action's icon id, label and integer keyword, all fixed at construction.
 */
package com.ixnedor.app.ui.main.model

class ActivityActionModel(val icon: Int, val label: String, val keyword: Int)
