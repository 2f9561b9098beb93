package com.bravera.kudroneII.transplantM.awlink.bean;

/**
 * Answer to a command (system item 0x00): whether it succeeded and which item and sub item it
 * answers.
 */
public class AwlinkResponseInfo {
    private boolean success;
    private int itemId;
    private int subItemId;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getSubItemId() {
        return subItemId;
    }

    public void setSubItemId(int subItemId) {
        this.subItemId = subItemId;
    }
}
