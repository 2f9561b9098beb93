// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.support.annotation.NonNull;

public interface TutorialPageOptionsProvider {
    @NonNull
    PageOptions provide(int position);
}
