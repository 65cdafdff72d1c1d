package com.taltator.flitrack.vts.models;

/** A project of the user's company, as getVTSProjectData sends it. */
public class ProjectFilterItem {
    private String projectId;
    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
