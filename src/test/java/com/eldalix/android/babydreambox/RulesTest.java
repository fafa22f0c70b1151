package com.eldalix.android.babydreambox;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  @Test
  public void micSensitivityMapsLevelsOneToFive() {
    AppPreferences p = new AppPreferences(RuntimeEnvironment.getApplication());
    int[] expected = {0, 10000, 4000, 2500, 1000, 400, 0};
    for (int level = 0; level < expected.length; level++) {
      p.putInt("last_mic_sensitivity_settings", level);
      assertEquals(expected[level], p.getMicSensitivity());
    }
  }

  @Test
  public void formatDurationDropsHours() {
    assertEquals("01:05", AppUtils.formatDuration(65000));
    assertEquals("02:05", AppUtils.formatDuration(3725999));
  }
}
