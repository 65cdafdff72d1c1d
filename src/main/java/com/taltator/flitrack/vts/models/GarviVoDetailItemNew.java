package com.taltator.flitrack.vts.models;

import java.io.Serializable;

/** Holder of a port's events, as the digital port summary and detail hand them on. */
public class GarviVoDetailItemNew {

    /** A port opening or closing: when and where. */
    public static class Events implements Serializable {
        private boolean isOpen;
        private String time;
        private String location;

        public boolean getIsOpen() {
            return isOpen;
        }

        public String getTime() {
            return time;
        }

        public String getLocation() {
            return location;
        }
    }
}
