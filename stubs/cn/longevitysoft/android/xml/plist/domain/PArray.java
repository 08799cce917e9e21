// Stand-in for the longevitysoft plist library's PArray: an <array> of plist objects.
package cn.longevitysoft.android.xml.plist.domain;

import java.util.ArrayList;
import java.util.List;

public class PArray extends PListObject {
    private final List<PListObject> items;

    public PArray(List<PListObject> items) {
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public PListObject get(int index) {
        return items.get(index);
    }
}
