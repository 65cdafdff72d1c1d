package listener;

import com.taltator.flitrack.vts.models.GarviVoSummaryItem;

/** Hears taps in the digital port summary: on a port of the vehicle at the position, or on a row. */
public interface PortClickListener {
    void onPortClick(int position, GarviVoSummaryItem.Ports port);

    void onItemClick();
}
