/*
 * Shows each entry of a JsonFile's data as a titled row in a RecyclerView and reports taps by row
 * index. Each holder keeps the position it was last bound to, and its click handler passes that
 * stored number to the shared ItemClickListener.
 */
package com.brateren.mk11.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brateren.mk11.R
import com.brateren.mk11.models.JsonFile

import timber.log.Timber

class ListAdapter(var jsonFile: JsonFile, val itemClickListener: ItemClickListener) :
        RecyclerView.Adapter<ListAdapter.TaskViewHolder>() {

    /**
     * The row count follows jsonFile.data, so replacing jsonFile needs a notify call before the
     * list shows it.
     */
    override fun getItemCount(): Int = jsonFile.data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, /*attachToRoot=*/false)
        return TaskViewHolder(this, view, itemClickListener)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        if (Timber.treeCount() > 0) {
            Timber.d("onBindViewHolder")
        }
        holder.txtTitle.text = jsonFile.data[position].title
        // Recorded so a later click reports this row, and a reused holder overwrites it on each
        // bind.
        holder.holderPosition = position
    }

    class TaskViewHolder(val adapter: ListAdapter, itemView: View,
                         val itemClickListener: ItemClickListener) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
        lateinit var txtTitle: TextView
        var holderPosition: Int = 0
        override fun onClick(view: View) {
            itemClickListener.OnItemClick(holderPosition)
        }

        init {
            txtTitle = itemView.findViewById(R.id.txtTitle)
            itemView.setOnClickListener(this)
        }
    }

}
