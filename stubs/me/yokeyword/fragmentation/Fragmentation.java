// Stand-in for Fragmentation (not served by any registry here): only the members this app calls.
package me.yokeyword.fragmentation;

public class Fragmentation {

    private static volatile Fragmentation sInstance;

    private final boolean mDebug;

    private Fragmentation(boolean debug) {
        mDebug = debug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private boolean mDebug;

        public FragmentationBuilder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(mDebug);
            return sInstance;
        }
    }
}
