package com.ralvafen.pub.wincony.designenv.displayitem;

import java.io.Serializable;

/**
 * Serializable bean with one node's display state; every field is a wrapper type, so any of them
 * may be null.
 */
public class NodeOperStatusVO implements Serializable {

    private Long nodeId;

    private Long dataComponentId;

    /**
     * Integer rather than Boolean, matching the readStatus field in DisplayItemVO.
     */
    private Integer readStatus;

    private Boolean alwaysDisplay;

    private Boolean visibleStatus;

    /**
     * @return Returns the alwaysDisplay.
     */
    public Boolean getAlwaysDisplay() {
        return alwaysDisplay;
    }

    /**
     * @param alwaysDisplay The alwaysDisplay to set.
     */
    public void setAlwaysDisplay(Boolean alwaysDisplay) {
        this.alwaysDisplay = alwaysDisplay;
    }

    /**
     * @return Returns the dataComponentId.
     */
    public Long getDataComponentId() {
        return dataComponentId;
    }

    /**
     * @param dataComponentId The dataComponentId to set.
     */
    public void setDataComponentId(Long dataComponentId) {
        this.dataComponentId = dataComponentId;
    }

    /**
     * @return Returns the nodeId.
     */
    public Long getNodeId() {
        return nodeId;
    }

    /**
     * @param nodeId The nodeId to set.
     */
    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @return Returns the readStatus.
     */
    public Integer getReadStatus() {
        return readStatus;
    }

    /**
     * @param readStatus The readStatus to set.
     */
    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * @return Returns the visibleStatus.
     */
    public Boolean getVisibleStatus() {
        return visibleStatus;
    }

    /**
     * @param visibleStatus The visibleStatus to set.
     */
    public void setVisibleStatus(Boolean visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

}
