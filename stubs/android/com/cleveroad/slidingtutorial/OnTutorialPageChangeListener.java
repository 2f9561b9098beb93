// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

public interface OnTutorialPageChangeListener {
    /**
     * Called with the page shown, once when the pages appear and on each change after that.
     */
    void onPageChanged(int position);
}
