/* Stand-in for the drone's native video stack (ffmpeg, live555, mp4v2, main) that
 * MainLomoActivity loads: the build makes each library named in `libraries` from this
 * empty file, so the given System.loadLibrary calls succeed. The Java side of the video
 * library is the stand-in in stubs/android/com/allwinner/mr100/jni. */
