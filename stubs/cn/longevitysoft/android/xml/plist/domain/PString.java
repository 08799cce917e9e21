// Stand-in for the longevitysoft plist library's PString: a <string> value.
package cn.longevitysoft.android.xml.plist.domain;

public class PString extends PListObject {
    private final String value;

    public PString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
