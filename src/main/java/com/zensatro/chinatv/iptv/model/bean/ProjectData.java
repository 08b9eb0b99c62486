package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The sports (GET /sport/v1/project).
 */
public class ProjectData {
    private List<Project> projectList;

    public List<Project> getProjectList() {
        return projectList;
    }
}
