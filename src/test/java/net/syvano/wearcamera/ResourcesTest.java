/*
 * Checks the app's generated resource constants against the resources they point to. Each field of
 * nine R classes must map back to its own type and entry name and then load. Each listed layout
 * must inflate with its expected child views. The activity_main stub must reference the rect and
 * round layouts. All three tests share one application context and its Resources, and none depends
 * on another's order.
 */
package net.syvano.wearcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyNumberNamesItsResourceAndLoads() throws Exception {
        // Only these R classes are scanned, so a resource type left out of this list gets no
        // check.
        Class<?>[] types = {R.attr.class, R.color.class, R.dimen.class, R.drawable.class, R.id.class,
            R.integer.class, R.layout.class, R.string.class, R.style.class};
        for (Class<?> type : types) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Style names use dots where field names use underscores; for example, the field
                // Theme_Wearable maps back to the entry Theme.Wearable before comparing.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                // The field's toString is the failure message, so a mismatch names the exact
                // constant.
                assertEquals(field.toString(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.toString(), name, res.getResourceEntryName(id));
                load(type, id);
            }
        }
    }

    /**
     * Loads each resource in the way its type needs; attr, id and layout constants get no load
     * here beyond the name checks.
     */
    private void load(Class<?> type, int id) {
        if (type == R.color.class) {
            assertNotNull(res.getColorStateList(id, null));
        } else if (type == R.dimen.class) {
            // A dimension that resolves to zero or a negative size fails.
            assertFalse(res.getDimension(id) <= 0);
        } else if (type == R.drawable.class) {
            assertNotNull(res.getDrawable(id, null));
        } else if (type == R.integer.class) {
            // Any integer value passes; only a lookup that throws fails.
            res.getInteger(id);
        } else if (type == R.string.class) {
            assertFalse(res.getString(id).isEmpty());
        } else if (type == R.style.class) {
            // Applying the style to a fresh theme forces it to be resolved, including its parents.
            res.newTheme().applyStyle(id, true);
        }
    }

    @Test
    public void eachLayoutHoldsItsViews() {
        // LinkedHashMap keeps insertion order, so layouts are inflated and reported in the listed
        // order.
        Map<Integer, int[]> layouts = new LinkedHashMap<>();
        layouts.put(R.layout.action, new int[] {R.id.action_button, R.id.icon, R.id.text});
        layouts.put(R.layout.activity_main, new int[] {R.id.watch_view_stub});
        layouts.put(R.layout.camera, new int[] {R.id.camera_preview, R.id.camera_time, R.id.camera_result, R.id.tip});
        layouts.put(R.layout.confirmation_activity_layout, new int[] {R.id.action_error, R.id.error_message,
            R.id.action_success, R.id.animation, R.id.message});
        layouts.put(R.layout.dismiss_overlay, new int[] {R.id.dismiss_overlay_explain, R.id.dismiss_overlay_button});
        layouts.put(R.layout.rect_activity_main, new int[] {R.id.pager});
        layouts.put(R.layout.round_activity_main, new int[] {R.id.pager});
        layouts.put(R.layout.watch_card_content, new int[] {R.id.title, R.id.text});
        for (Map.Entry<Integer, int[]> layout : layouts.entrySet()) {
            // Inflating with a null parent needs no container, and findViewById searches the root
            // and all its descendants.
            View root = LayoutInflater.from(context).inflate(layout.getKey(), null);
            for (int id : layout.getValue()) {
                assertNotNull(res.getResourceName(id), root.findViewById(id));
            }
        }
    }

    @Test
    public void watchViewStubReadsItsLayouts() throws Exception {
        XmlPullParser parser = res.getLayout(R.layout.activity_main);
        // Skips the document start so the parser rests on the root element, whose attributes are
        // read next.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // 0 is the default, returned when the tag has no android:id.
        assertEquals(R.id.watch_view_stub, attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0));
        TypedArray stub = context.obtainStyledAttributes(attrs, R.styleable.WatchViewStub);
        assertEquals(R.layout.rect_activity_main, stub.getResourceId(R.styleable.WatchViewStub_rectLayout, 0));
        assertEquals(R.layout.round_activity_main, stub.getResourceId(R.styleable.WatchViewStub_roundLayout, 0));
        // The TypedArray is recycled only after its last read.
        stub.recycle();
    }
}
