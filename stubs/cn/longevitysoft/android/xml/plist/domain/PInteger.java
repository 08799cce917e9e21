// Stand-in for the longevitysoft plist library's integer type: an <integer> (or other number) value.
package cn.longevitysoft.android.xml.plist.domain;

public class PInteger extends PListObject {
    private final int value;

    public PInteger(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
