/*
 * Stand-in for the game's native engine (libnative.so). The real engine runs the game and calls
 * AppActivity's static methods; this one does nothing and only lets System.loadLibrary("native")
 * succeed.
 */
