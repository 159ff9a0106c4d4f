/*
 * Pairs a project label with a content string. The only constructor needs both values, so Java
 * supplies no no-argument constructor. Code that creates one reflectively without arguments would
 * fail. getfilterStr returns null.
 */
package com.qualaro.ksbapp.model;

public class DemanInfo extends BaseModel {
    private String demanProject = "";
    private String demanContent = "";

    public DemanInfo(String demanProject, String demanContent) {
        this.demanProject = demanProject;
        this.demanContent = demanContent;
    }

    public String getDemanProject() {
        return demanProject;
    }

    public void setDemanProject(String demanProject) {
        this.demanProject = demanProject;
    }

    public String getDemanContent() {
        return demanContent;
    }

    public void setDemanContent(String demanContent) {
        this.demanContent = demanContent;
    }


    @Override
    public String getfilterStr() {
        return null;
    }
}
