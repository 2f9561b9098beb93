/*
 * Callbacks for reporting firmware version checks, file upload progress, and the result of an
 * upgrade.
 */
package com.bravera.kudroneII.transplantM.device;

public interface UpgradeListener {

    void onCheckNewVersion(String msg);

    void onUploadingFile(int percent);

    void onUploadFailed();

    void onUploadFinish(String version);

    void onUpgradeSuccess();

    void onUpgradeFailed();
}
