/*
 * findValueIndex returns the last index whose value matches, so 5000, found at 0 and 2, gives 2;
 * it returns 0 when nothing matches.
 */
package com.eldalix.android.babydreambox.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FindValueIndexTest {
  @Test
  public void lastMatchWinsAndNoneGivesZero() {
    String[] values = {"5000", "60000", "5000", "30000"};
    assertEquals(2, SmartTimerFragment.findValueIndex(values, 5000));
    assertEquals(3, SmartTimerFragment.findValueIndex(values, 30000));
    assertEquals(0, SmartTimerFragment.findValueIndex(values, 7));
  }
}
