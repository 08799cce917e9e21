// Stand-in for the longevitysoft plist library's PListObject: common base of all plist value types.
package cn.longevitysoft.android.xml.plist.domain;

public abstract class PListObject {
}
