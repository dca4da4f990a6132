package com.lanvora.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list rows' text and spacing. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilTest {

    @Test
    public void missingValuesShowAsEmptyText() {
        assertEquals("", "" + FormatUtil.formatBlankValue(null));
        assertEquals("", FormatUtil.formatBlankValue("null"));
        assertEquals("", FormatUtil.formatBlankValue("  "));
        assertEquals("Book", FormatUtil.formatBlankValue("Book"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dipScalesWithDensity() {
        assertEquals(8, FormatUtil.dip2px(RuntimeEnvironment.getApplication(), 4));
        assertEquals(134, FormatUtil.dip2px(RuntimeEnvironment.getApplication(), 67));
    }
}
