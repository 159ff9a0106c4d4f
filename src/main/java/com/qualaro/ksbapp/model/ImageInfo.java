/*
 * Describes one image by either a path string or an int resource id, plus free text and an int
 * type. Each non-default constructor fills one source and leaves the other at its default, an
 * empty Path or a Resource of -1.
 */
package com.qualaro.ksbapp.model;

public class ImageInfo extends BaseModel {
    private String Path = "";
    /**
     * -1 marks that no resource id was supplied, which is how the no-arg and path constructors
     * leave it.
     */
    private int Resource = -1;
    private String Content = "";
    private int type = 0;

    public ImageInfo() {
    }

    public ImageInfo(int Resource, int type) {
        super();
        this.Resource = Resource;
        this.type = type;
    }

    public ImageInfo(String Path, int type) {
        super();
        this.Path = Path;
        this.type = type;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public int getResource() {
        return Resource;
    }

    public void setResource(int resource) {
        Resource = resource;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns Path, so an image built from a resource id yields an empty string.
     */
    @Override
    public String getfilterStr() {
        return Path;
    }
}
