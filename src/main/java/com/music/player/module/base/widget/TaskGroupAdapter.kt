/*
 * Shows TaskGroup rows, each holding a nested task list driven by its own TaskAdapter. The
 * fragment given to the adapter is passed to every holder to set up exposure tracking on that
 * nested list. Clicking a group that has groupInfo opens SpecialOffersDialog with that info's
 * title and text, under the tag "special_offers". Filling a report for a group only schedules
 * exposure on its nested list, which leaves per-task reporting to the nested rows.
 */
package com.music.player.module.base.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.EventBuilder
import app.core.Reportable
import app.core.TaskGroup
import app.core.showDialog
import com.music.player.databinding.ItemTaskGroupBinding
import com.music.player.gui.dialogs.SpecialOffersDialog
import com.music.player.module.base.util.DefaultDiffCallback
import com.trello.rxlifecycle.components.RxFragment

class TaskGroupAdapter(private val fragment: RxFragment) :
    ListAdapter<TaskGroup, TaskGroupAdapter.ViewHolder>(DefaultDiffCallback()) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = getItem(position)
        holder.bind(group)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemTaskGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, parent.context, fragment)
    }

    inner class ViewHolder(
        private val binding: ItemTaskGroupBinding, private val context: Context,
        fragment: RxFragment
    ) :
        RecyclerView.ViewHolder(binding.root), Reportable {
        /**
         * Each holder owns one nested adapter and reuses it across binds, so submitList diffs a
         * newly bound group's tasks against the previous group's.
         */
        private val taskAdapter = TaskAdapter()

        init {
            binding.clickListener = View.OnClickListener { onItemClick(this, it) }
            binding.taskList.configExposer(true, fragment)
            binding.taskList.adapter = taskAdapter
        }

        /**
         * Nothing happens when no group is bound, the group has no groupInfo, or the holder's
         * context is not an Activity.
         */
        private fun onItemClick(holder: ViewHolder, view: View) {
            val info = holder.binding.group?.groupInfo
            if (info != null) {
                (holder.context as? Activity)?.showDialog(
                    SpecialOffersDialog.newInstance(
                        info.title, info.info
                    ), "special_offers"
                )
            }
        }

        fun bind(item: TaskGroup) {
            binding.setGroup(item)
            binding.executePendingBindings()
            // The group's own fields are bound first, then its tasks go to the nested list.
            taskAdapter.submitList(item.tasks)
        }

        override fun isReportable(): Boolean {
            return true
        }

        override fun fillReport(reportBuilder: EventBuilder) {
            // The builder is left untouched; reporting is handed to the nested list's exposure
            // scheduling.
            binding.taskList.scheduleExposure()
        }
    }
}
