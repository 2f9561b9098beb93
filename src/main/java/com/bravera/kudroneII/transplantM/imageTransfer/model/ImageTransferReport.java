/*
 * Three report message kinds, identified by name only, with no attached data.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.model;

public enum ImageTransferReport {
    MSG_SDCARE, MSG_ELECTRICITY, MSG_FOLLOW
}
