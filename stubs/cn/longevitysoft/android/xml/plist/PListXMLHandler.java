// Stand-in for the longevitysoft plist library's PListXMLHandler: holds the result of a parse.
package cn.longevitysoft.android.xml.plist;

import cn.longevitysoft.android.xml.plist.domain.PList;

public class PListXMLHandler {
    private PList pList;

    /** Called by the parser with the parsed plist. */
    public void setPList(PList pList) {
        this.pList = pList;
    }

    /** Returns the parsed plist, or null before a successful parse. */
    public PList b() {
        return pList;
    }
}
