/*
 * Shows each project's name as the row title with the detail line hidden, and searches names
 * ignoring case. A tapped row's position goes to ProjectSelectListener through RowAdapter's click
 * hook.
 */
package adapter

import adapters.RowAdapter
import android.app.Activity
import android.view.View
import com.taltator.flitrack.vts.models.ProjectFilterItem

/** The device list's project filter: one row per project; a tap picks it. */
class ProjectFilterAdapter(listener: ProjectSelectListener, activity: Activity) : RowAdapter<ProjectFilterItem>() {

    interface ProjectSelectListener {
        fun onProjectSelected(position: Int)
    }

    init {
        setOnItemClick { position, _ -> listener.onProjectSelected(position) }
    }

    override fun bind(row: Row, item: ProjectFilterItem) {
        row.title.text = item.projectName
        row.detail.visibility = View.GONE
    }

    override fun matches(item: ProjectFilterItem, query: String) = item.projectName.contains(query, true)

    /**
     * A null list empties the filter.
     */
    fun setProjects(projects: ArrayList<ProjectFilterItem>?) = setItems(projects ?: ArrayList())

    /**
     * Reads RowAdapter's shown list, so after a search the position counts filtered rows, as the
     * tap's position does.
     */
    fun getProject(position: Int) = item(position)
}
