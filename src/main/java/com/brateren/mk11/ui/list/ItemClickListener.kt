/*
 * Callback that receives the row index of a tapped list item.
 */
package com.brateren.mk11.ui.list

interface ItemClickListener {
    fun OnItemClick(selectedRowNum: Int)
}
