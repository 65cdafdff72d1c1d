package com.taltator.flitrack.vts.models;

/** One choice of the add-device form's spinners and lists: an id and its name. */
public class AddDeviceSpinnerItem {
    private final int id;
    private final String name;

    public AddDeviceSpinnerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
