// Interim: stands for dashboard/DashboardDetailFragment.kt (the vehicle status list, another
// issue) so the dashboards that open it compile; it goes when that file enters the build.
package dashboard

import androidx.fragment.app.Fragment

class DashboardDetailFragment : Fragment()
