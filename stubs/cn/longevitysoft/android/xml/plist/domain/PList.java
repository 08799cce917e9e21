// Stand-in for the longevitysoft plist library's PList: wraps the root object of a parsed plist.
package cn.longevitysoft.android.xml.plist.domain;

public class PList {
    private final PListObject root;

    public PList(PListObject root) {
        this.root = root;
    }

    /** Returns the root object (a Dict for a dict root). */
    public PListObject a() {
        return root;
    }
}
