// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

/**
 * Which way a view of a page moves while the page is swiped in.
 */
public enum Direction {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT
}
