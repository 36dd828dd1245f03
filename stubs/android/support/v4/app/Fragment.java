// Stand-in for the old support library's Fragment (not used by the app): arouter-compiler 1.5.2 looks this type
// up by name when it reads any @Route class and stops with a NullPointerException when it is missing.
package android.support.v4.app;

public class Fragment {
}
