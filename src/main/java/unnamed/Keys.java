package unnamed;

/**
 * Key state as bit masks. The canvas feeds presses and releases from its event thread; step turns
 * the presses since the last frame into this frame's presses.
 */
public final class Keys
{
  public static final int KEY_UP = 1;
  public static final int KEY_DOWN = 2;
  public static final int KEY_LEFT = 4;
  public static final int KEY_RIGHT = 8;
  public static final int KEY_FIRE = 16;
  /** Any key that has no other mask, so that anyKeyPressed sees it. */
  public static final int KEY_OTHER = 32;

  private static int held;
  private static int latched;
  private static int pressed;

  public static synchronized void keyDown(int mask)
  {
    held |= mask;
    // latched keeps a press that is released before the next frame, so a quick tap is not lost.
    latched |= mask;
  }

  public static synchronized void keyUp(int mask)
  {
    held &= ~mask;
  }

  public static synchronized void step()
  {
    // Each press counts in isPressed for exactly one frame.
    pressed = latched;
    latched = 0;
  }

  public static boolean isPressed(int mask)
  {
    return (pressed & mask) != 0;
  }

  public static boolean isHeld(int mask)
  {
    // Including pressed lets a tap shorter than a frame count as held for that frame.
    return ((held | pressed) & mask) != 0;
  }

  public static boolean anyKeyPressed()
  {
    return pressed != 0;
  }
}
