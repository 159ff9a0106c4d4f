package com.qualaro.ksbapp.model;

/**
 * Latest app version; verision is the version code, url where it is downloaded.
 */
public class VersionEntity extends BaseModel {

    private int verision = 0;
    private String url = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVerision() {
        return verision;
    }

    public void setVerision(int verision) {
        this.verision = verision;
    }

    @Override
    public String getfilterStr() {
        return "";
    }
}
