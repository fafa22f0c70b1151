/*
 * Unit tests of the sound rules below the UI: how SoundDetector cuts samples into windows and
 * decides when to trigger, how LevelMeter scales an amplitude, and how the countdown and status
 * tickers report and change state. The test is itself the status and session listener of the
 * objects it builds, so each callback becomes an entry in log and a test compares the whole
 * sequence. monitor() stores known preferences before building a SoundMonitor, so the thresholds
 * and times are fixed. Posted work runs by idling the main looper.
 */
package com.eldalix.android.babydreambox.audio;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.eldalix.android.babydreambox.AppPreferences;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioRulesTest implements StatusListener, SessionListener {
  final List<String> log = new ArrayList<>();
  public void onStarted() { log.add("started"); }
  public void showStatus(String s) { log.add(s); }
  public void onStopped() { log.add("stopped"); }
  public void onBegin() { log.add("begin"); }
  public void onEnd() { log.add("end"); }

  // sensitivity level 5 (threshold 400), history of 2000 / 100 = 20 windows
  private static SoundMonitor monitor() {
    Context app = RuntimeEnvironment.getApplication();
    AppPreferences p = new AppPreferences(app);
    p.putInt("last_mic_sensitivity_settings", 5);
    p.putInt("last_play_time", 3000);
    p.putInt("last_reactivation_time", 2000);
    return new SoundMonitor(app);
  }

  private static List<Byte> h(String s) {
    List<Byte> l = new ArrayList<>();
    // Each digit becomes one window entry: '1' for a noisy window and '0' for a quiet one.
    for (char c : s.toCharArray()) l.add((byte) (c - '0'));
    return l;
  }

  private static short[] samples(int n, int value) {
    short[] s = new short[n];
    Arrays.fill(s, (short) value);
    return s;
  }

  private static boolean trig(SoundMonitor m, int count, String hist, int sample) {
    SoundDetector d = new SoundDetector(m);
    d.history = h(hist);
    d.windowCount = count;
    // Adds one full window of 1600 equal samples to the given history, then asks.
    d.feed(samples(1600, sample), 1600);
    return d.shouldTrigger();
  }

  @Test
  public void detectorFillsWindowsHoldsNoiseAndCapsHistory() {
    SoundMonitor m = monitor();
    SoundDetector d = new SoundDetector(m);
    // 1000 samples do not fill a window, so nothing is recorded yet.
    d.feed(samples(1000, 1000), 1000);
    assertEquals(0, d.windowCount);
    assertTrue(d.history.isEmpty());
    // The 600 samples complete the first window; with 1000 of its 1600 samples at 1000 it counts
    // as noisy, and the monitor moves to state 3.
    d.feed(samples(600, 0), 600);
    assertEquals(h("1"), d.history);
    assertEquals(3, m.state);
    // Noise is held: of 15 quiet windows, the first 14 still record 1 and only the 15th records 0.
    d.feed(samples(1600 * 15, 0), 1600 * 15);
    assertEquals(h("1".repeat(15) + "0"), d.history);
    // The count argument limits the input to 5.5 windows, so 5 are added (21 in total) and the
    // half window waits; 15 ones plus 6 zeros make 21 entries, and the oldest is dropped to keep
    // 20.
    d.feed(samples(1600 * 6, 0), 1600 * 5 + 800);
    assertEquals(21, d.windowCount);
    assertEquals(h("1".repeat(14) + "0".repeat(6)), d.history);
  }

  @Test
  public void shouldTriggerFirstTenWindowsThenRatioRule() {
    SoundMonitor m = monitor();
    // A detector with no windows does not trigger.
    assertFalse(new SoundDetector(m).shouldTrigger());
    String mixed = "1".repeat(10) + "000011111";
    // At count 50, after the new loud window: 10 noisy entries trigger, 9 entries all noisy do
    // not, 9 noisy of 10 trigger, 8 of 10 do not, and the mixed history, whose newest 10 hold 6
    // noisy, does not.
    assertTrue(trig(m, 50, "1".repeat(9), 1000));
    assertFalse(trig(m, 50, "1".repeat(8), 1000));
    assertTrue(trig(m, 50, "0" + "1".repeat(8), 1000));
    assertFalse(trig(m, 50, "00" + "1".repeat(7), 1000));
    assertFalse(trig(m, 50, mixed, 1000));
    // At count 150: 16 noisy of 20 trigger, 10 entries all noisy do not, 9 of 20 trigger, 8 of 20
    // do not, and a quiet new window does not, even after 20 noisy ones.
    assertTrue(trig(m, 150, mixed, 1000));
    assertFalse(trig(m, 150, "1".repeat(9), 1000));
    assertTrue(trig(m, 150, "1".repeat(8) + "0".repeat(11), 1000));
    assertFalse(trig(m, 150, "1".repeat(7) + "0".repeat(12), 1000));
    assertFalse(trig(m, 150, "1".repeat(20), 0));
  }

  @Test
  public void toLevelScalesToSensitivity() {
    // The results fit 10 × amplitude / max rounded down: 44 gives 0.49, so 0; 899 gives 9.99, so
    // 9; and 900 reaches 10.
    assertEquals(0, LevelMeter.toLevel(44, 900));
    assertEquals(5, LevelMeter.toLevel(450, 900));
    assertEquals(9, LevelMeter.toLevel(899, 900));
    assertEquals(10, LevelMeter.toLevel(900, 900));
  }

  @Test
  public void countdownRoundsUpAndFinishStopsController() {
    PlaybackController c = new PlaybackController();
    c.callback = this;
    c.session = this;
    c.running = true;
    CountdownTicker t = new CountdownTicker(c, 10000);
    c.countdown = t;
    // The ticks show whole seconds left plus one: 4300 gives 5, 5000 gives 6, and 3660999 gives
    // 3661, which is 01:01:01.
    t.onTick(4300);
    t.onTick(5000);
    t.onTick(3660999);
    t.start();
    // Finishing stops the controller: the callback logs stopped and an empty status, the session
    // logs end, and running turns false once the looper has run.
    t.onFinish();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(asList("00:00:05", "00:00:06", "01:01:01", "stopped", "", "end"), log);
    assertFalse(c.running);
  }

  @Test
  public void statusTickerMovesBetweenStates() {
    SoundMonitor m = monitor();
    m.callback = this;
    m.session = this;
    m.detector = new SoundDetector(m);
    StatusTicker t = new StatusTicker(m);
    // With 2000 ms of play left, the first two runs show 00:02 and 00:01, one second per run.
    m.playRemaining = 2000;
    t.run();
    t.run();
    m.state = 3;
    t.run();
    t.run();
    assertEquals(asList("Playing 00:02", "Playing 00:01", "Listening…", "Noise detected", "Listening…"), log);
    log.clear();
    // A 2000 ms pause with one recorded window and a count of 7: after two runs the pause is over,
    // the state is 1 and the detector is not ready yet.
    m.state = 2;
    m.pauseRemaining = 2000;
    m.detector.history.add((byte) 1);
    m.detector.windowCount = 7;
    t.run();
    t.run();
    assertEquals(1, m.state);
    assertFalse(m.detector.ready);
    // Only after the looper runs are end and stopped logged, the history and windowCount cleared,
    // and the detector made ready.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(asList("Paused for 00:02", "Paused for 00:01", "end", "stopped"), log);
    assertTrue(m.detector.history.isEmpty());
    assertEquals(0, m.detector.windowCount);
    assertTrue(m.detector.ready);
  }

  @Test
  public void resumeWhileListeningStopsDetectorUntilPlayEnds() {
    SoundMonitor m = monitor();
    m.session = this;
    m.detector = new SoundDetector(m);
    m.state = 1;
    m.detector.ready = true;
    // setState(1) while listening starts playing: the state becomes 0 and the detector goes off.
    m.setState(1);
    assertEquals(0, m.state);
    assertFalse(m.detector.ready);
    // 3000 ms is the play time stored by monitor(); once it has passed the detector is ready
    // again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    assertTrue(m.detector.ready);
  }
}
