/*
 * Stand-in for the EpMedia video editor (VideoHandle): the result of an edit.
 */
package VideoHandle;

public interface OnEditorListener {
	void onSuccess();

	void onFailure();

	void onProgress(float progress);
}
