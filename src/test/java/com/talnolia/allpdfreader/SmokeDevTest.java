package com.talnolia.allpdfreader;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeDevTest {
    @Test
    public void resources() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0901ce, R.id.pdfRecycler);
        assertEquals(0xFF1E88E5, c.getColor(R.color.plan_enabled));
    }
}
