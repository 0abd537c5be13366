package com.ralvafen.foundation.module.tag.tree;

import java.io.Serializable;

/**
 * One node of a dtree tree (see DTreeTag): its id, its parent's id ("-1" for the root), the
 * text shown, the link with its title and target frame, the icons and whether it starts open or
 * with a checkbox.
 */
public class Dtree implements Serializable {

    private String id;
    private String parentId;
    private String showName;
    private String url;
    private String title;
    private String target;
    private String icon;
    private String iconOpen;
    private String open;
    private boolean hascheckbox;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconOpen() {
        return iconOpen;
    }

    public void setIconOpen(String iconOpen) {
        this.iconOpen = iconOpen;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public boolean isHascheckbox() {
        return hascheckbox;
    }

    public void setHascheckbox(boolean hascheckbox) {
        this.hascheckbox = hascheckbox;
    }

    public Dtree(String id, String parentId, String showName, String url) {
        this(id, parentId, showName, url, "", "");
    }

    public Dtree(String id, String parentId, String showName, String url, String title,
            String target) {
        this.id = id;
        this.parentId = parentId;
        this.showName = showName;
        this.url = url;
        this.title = title;
        this.target = target;
    }
}
