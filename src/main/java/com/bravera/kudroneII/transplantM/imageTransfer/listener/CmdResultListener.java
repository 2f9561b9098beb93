/*
 * Callback for a command's outcome: a JSON object on success, nothing on failure.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.listener;

import org.json.JSONObject;

public interface CmdResultListener {
    void onSuccess(JSONObject json);

    void onFailed();
}
