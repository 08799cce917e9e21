// Stand-in for the longevitysoft plist library's (obfuscated) parser class: parses with dd-plist
// and converts the tree once into the cn.longevitysoft.android.xml.plist.domain types.
package a.c.a.b.a;

import cn.longevitysoft.android.xml.plist.PListXMLHandler;
import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;
import cn.longevitysoft.android.xml.plist.domain.PInteger;
import cn.longevitysoft.android.xml.plist.domain.PList;
import cn.longevitysoft.android.xml.plist.domain.PListObject;
import cn.longevitysoft.android.xml.plist.domain.PString;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    private PListXMLHandler handler;

    public void a(PListXMLHandler handler) {
        this.handler = handler;
    }

    /** Parses plist XML and hands the root to the handler; failures become IllegalStateException. */
    public void a(String xml) {
        NSObject root;
        try {
            root = PropertyListParser.parse(xml.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot parse plist", e);
        }
        handler.setPList(new PList(convert(root)));
    }

    public PListXMLHandler a() {
        return handler;
    }

    private static PListObject convert(NSObject o) {
        if (o instanceof NSString) {
            return new PString(((NSString) o).getContent());
        } else if (o instanceof NSNumber) {
            return new PInteger(((NSNumber) o).intValue());
        } else if (o instanceof NSDictionary) {
            Map<String, PListObject> map = new LinkedHashMap<>();
            for (Map.Entry<String, NSObject> e : ((NSDictionary) o).entrySet()) {
                map.put(e.getKey(), convert(e.getValue()));
            }
            return new Dict(map);
        } else if (o instanceof NSArray) {
            List<PListObject> list = new ArrayList<>();
            for (NSObject item : ((NSArray) o).getArray()) {
                list.add(convert(item));
            }
            return new PArray(list);
        }
        return null; // other plist types (date, data) are not used by the app
    }
}
