/*
 * Checks the static helpers in AppUtils, the JsonResponse parser and the text tools of
 * PagerItemViewInterface under Robolectric, against the app's bundled data. Analytics calls are
 * routed to ShadowMobclickAgent, which records each event key and a snapshot of its parameter map
 * in static lists that later assertions read by call order. Highlighting is checked through bold,
 * which reads back the bold StyleSpans a TextView ends up holding as start-end pairs.
 */
package cn.galvelor.ixbelix;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.core.helper.AppUtils;
import app.core.net.JsonResponse;

import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.ixbelix.UI.QuestionTypeUI.PagerItemViewInterface;
import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shadow replaces the analytics agent for every test in this class, so no event leaves the
 * process and each one can be inspected.
 */
@Config(shadows = HelperCallsTest.ShadowMobclickAgent.class)
public class HelperCallsTest extends AppTestBase {

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static, so entries survive from one test to the next, and a test that counts events must
         * clear both lists first. keys and maps stay index-aligned, with one entry for each
         * onEvent call.
         */
        static final List<String> keys = new ArrayList<>();
        static final List<Map<String, String>> maps = new ArrayList<>();

        @Implementation
        public static void onEvent(Context context, String key, Map<String, String> map) {
            keys.add(key);
            // Copied so the recorded entry keeps the values passed at call time, even if the
            // caller later changes or reuses its map.
            maps.add(new HashMap<>(map));
        }
    }

    @Test
    public void privacyConsentIsKeptAcrossARestart() {
        BaseMainApplication app = BaseMainApplication.getInstance();
        assertFalse(AppUtils.isPrivacyAgreed());
        AppUtils.setPrivacyAgreed();
        assertTrue(AppUtils.isPrivacyAgreed());
        // Calling onCreate again stands in for a restart. The consent must survive it and be kept
        // in preferences under the key as spelled.
        app.onCreate();
        assertTrue(AppUtils.isPrivacyAgreed());
        assertTrue(app.getPreferences().getBoolean("PricalyAgree", false));
    }

    @Test
    public void md5AndMatchers() {
        // md5 is expected as 32 lowercase hex digits and is checked on an empty and a three-letter
        // input.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtils.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5("abc"));
        // matchesNumber accepts the number bare or in double quotes, but not in single quotes.
        assertTrue(AppUtils.matchesNumber("5", 5));
        assertTrue(AppUtils.matchesNumber("\"5\"", 5));
        assertFalse(AppUtils.matchesNumber("'5'", 5));
        assertFalse(AppUtils.matchesNumber("6", 5));
        // matchesText ignores case and surrounding double quotes, and treats the literal text null
        // as matching a null value. The whole string must match, so a prefix fails.
        assertTrue(AppUtils.matchesText("ABC", "abc"));
        assertTrue(AppUtils.matchesText("\"Abc\"", "abc"));
        assertTrue(AppUtils.matchesText("null", null));
        assertFalse(AppUtils.matchesText("ab", "abc"));
    }

    @Test
    public void plistsParseFromTheShippedAssets() {
        // parsePlist takes an asset path and loadPlistFromResource takes a string resource naming
        // the file. Both give the root Dict, whose nested dicts and arrays are reached by key and
        // cast from the PArray entries.
        Dict paper = AppUtils.parsePlist("Data/S2306A.plist");
        assertEquals("2023年6月英语四级真题(第一套)", paper.getConfiguration("pager_name").getValue());
        // pager_score is stored as an integer entry, so it is read with getConfigurationInteger
        // rather than getConfiguration.
        assertEquals(710, paper.getConfigurationInteger("pager_score").getValue());
        Dict chapter = (Dict) paper.getConfigurationArray("Chapters").get(0);
        assertEquals("Part I Writing",
                ((Dict) chapter.getConfigurationObject("ChapterInfo")).getConfiguration("chapter_name").getValue());

        PArray years = AppUtils.loadPlistFromResource(R.string.file_subject_siji).getConfigurationArray("YearsData");
        assertEquals(2, years.size());
        Dict year = (Dict) years.get(0);
        assertEquals("2023年", year.getConfiguration("year").getValue());
        assertEquals("S2306A", ((Dict) year.getConfigurationArray("papers").get(0)).getConfiguration("index").getValue());
    }

    @Test
    public void analyticsEventsCarryDeviceKeysAndExtras() {
        // Cleared because the shadow's lists are static and may hold events from earlier tests.
        ShadowMobclickAgent.keys.clear();
        ShadowMobclickAgent.maps.clear();
        AppUtils.trackEvent("start");
        AppUtils.trackEventWithParam("paper", "name", "S2306A");
        AppUtils.trackEventWithParam("fixed", "Version", "9");
        AppUtils.trackEventWithArrays("arrays", new String[]{"a", "b"}, new String[]{"1", "2"});
        // Unequal array lengths, or either array being null, must send no event at all, which is
        // why only four keys are expected below.
        AppUtils.trackEventWithArrays("unequal", new String[]{"a", "b"}, new String[]{"1"});
        AppUtils.trackEventWithArrays("nullKeys", null, new String[]{"1"});
        AppUtils.trackEventWithArrays("nullValues", new String[]{"a"}, null);

        assertEquals(Arrays.asList("start", "paper", "fixed", "arrays"), ShadowMobclickAgent.keys);
        Map<String, String> device = new HashMap<>();
        device.put("SystemModel", Build.MODEL);
        // The device map under the test configuration is the build model, language en and version
        // 1.0.1, and every sent map starts from it.
        device.put("SystemLanhuage", "en");
        device.put("Version", "1.0.1");
        assertEquals(device, ShadowMobclickAgent.maps.get(0));
        // The fixed event passed Version 9, yet its map equals the plain device map, so a device
        // key wins over an extra of the same name.
        assertEquals(device, ShadowMobclickAgent.maps.get(2));
        Map<String, String> extra = new HashMap<>(device);
        extra.put("name", "S2306A");
        assertEquals(extra, ShadowMobclickAgent.maps.get(1));
        // The arrays are paired by index, a with 1 and b with 2, and added on top of the device
        // keys.
        Map<String, String> arrays = new HashMap<>(device);
        arrays.put("a", "1");
        arrays.put("b", "2");
        assertEquals(arrays, ShadowMobclickAgent.maps.get(3));
    }

    @Test
    public void jsonResponses() {
        // A full body maps success, code, msg and data straight onto the response.
        JsonResponse full = new JsonResponse("{\"success\":true,\"code\":200,\"msg\":\"ok\",\"data\":{\"vip\":1}}");
        assertTrue(full.isSuccess());
        assertEquals(200, full.getCode());
        assertEquals("ok", full.message);
        assertEquals(1, full.getData().optInt("vip"));

        // An empty object gives the defaults: false, code 0, an empty message and no data.
        JsonResponse empty = new JsonResponse("{}");
        assertFalse(empty.isSuccess());
        assertEquals(0, empty.getCode());
        assertEquals("", empty.message);
        assertNull(empty.getData());

        // Text that is not JSON and a null body both yield code 9999 without data. Only the null
        // body also leaves message null.
        JsonResponse invalid = new JsonResponse("not json");
        assertFalse(invalid.isSuccess());
        assertEquals(9999, invalid.getCode());
        assertNull(invalid.getData());

        JsonResponse none = new JsonResponse(null);
        assertFalse(none.isSuccess());
        assertEquals(9999, none.getCode());
        assertNull(none.message);
        assertNull(none.getData());
    }

    @Test
    public void widthConversionAndHighlighting() {
        // ASCII letters, digits and punctuation move to their full-width forms and the space
        // becomes the ideographic space, while the Chinese character stays as it is. toHalfWidth
        // reverses the mapping.
        assertEquals("Ａｂ　１！中", PagerItemViewInterface.toFullWidth("Ab 1!中"));
        assertEquals("Ab 1!中", PagerItemViewInterface.toHalfWidth("Ａｂ　１！中"));

        // The highlight methods are instance methods, so a page is inflated from pager_error_view
        // just to have an instance to call them on.
        PagerItemViewInterface page = (PagerItemViewInterface) LayoutInflater.from(BaseMainApplication.getInstance())
                .inflate(R.layout.pager_error_view, null);
        TextView view = new TextView(BaseMainApplication.getInstance());

        page.highlightText(view, "a cat and a cat", "cat");
        // Only the first match is bolded: cat at 2 to 5, not the second cat at 12 to 15.
        assertEquals(Arrays.asList("2-5"), bold(view, "a cat and a cat"));
        page.highlightText(view, "a dog", "cat");
        // With no match the text is still set, but it carries no bold span.
        assertEquals(Arrays.asList(), bold(view, "a dog"));

        page.highlightTexts(view, "Read A. Then B. A again", new String[]{"A", "B", "Z"});
        // Each keyword bolds only its first occurrence, A at 5 and B at 13. The later A at 16 and
        // the absent Z add nothing.
        assertEquals(Arrays.asList("5-6", "13-14"), bold(view, "Read A. Then B. A again"));

        page.highlightDirections(view, "Part I Directions: do it");
        assertEquals(Arrays.asList("7-18"), bold(view, "Part I Directions: do it"));
        page.highlightDirections(view, "Part I directions");
        assertEquals(Arrays.asList(), bold(view, "Part I directions"));
    }

    /**
     * Asserts that the view shows exactly text, then lists each bold StyleSpan as start-end in the
     * order getSpans returns them. Plain, unspanned text yields an empty list.
     */
    private static List<String> bold(TextView view, String text) {
        CharSequence shown = view.getText();
        assertEquals(text, shown.toString());
        List<String> out = new ArrayList<>();
        if (!(shown instanceof Spanned)) return out;
        Spanned s = (Spanned) shown;
        for (StyleSpan span : s.getSpans(0, s.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) out.add(s.getSpanStart(span) + "-" + s.getSpanEnd(span));
        }
        return out;
    }
}
