/*
 * Stand-in for the native library "megjb" that China Mobile's billing SDK ships. It is empty: it
 * exists so that System.loadLibrary("megjb") succeeds on this host.
 */
void megjb_stand_in(void) {
}
