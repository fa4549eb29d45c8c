/*
 * Runs the game loop on its own thread. Each frame of about 50 ms latches the keys, updates
 * GameEngine.current, then paints it and waits for the paint. Key events from the event thread
 * become Keys masks, and pointer and visibility events go to the running screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas: one frame each 50 ms steps the keys, updates the running screen and
 * repaints it.
 */
public final class MainCanvas extends Canvas
  implements Runnable
{
  /**
   * Cleared by GameMIDlet.destroyApp; volatile so the loop thread sees the change.
   */
  static volatile boolean running = true;

  public MainCanvas()
  {
    setFullScreenMode(true);
    // Sets the scale before Metrics is first read, since its sizes are computed only once.
    Draw.setSize(getWidth());
    GameEngine.current = new TitleScreen(0);
  }

  public void run()
  {
    while (running)
    {
      long start = System.currentTimeMillis();
      step();
      repaint();
      // Waits for paint to finish, so the next update never runs during a render.
      serviceRepaints();
      try
      {
        // Sleeps what is left of 50 ms, at least 1 ms: a 20 ms frame sleeps 30 ms, a 70 ms frame
        // sleeps 1 ms.
        Thread.sleep(Math.max(1L, 50L - (System.currentTimeMillis() - start)));
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
  }

  void step()
  {
    // Must come before update, so the screen sees this frame's presses.
    Keys.step();
    GameEngine.current.update();
  }

  protected void paint(Graphics paramGraphics)
  {
    GameEngine.current.render(paramGraphics);
  }

  protected void keyPressed(int keyCode)
  {
    Keys.keyDown(keyMask(keyCode));
  }

  protected void keyReleased(int keyCode)
  {
    Keys.keyUp(keyMask(keyCode));
  }

  /** MicroEmulator's soft keys, the number keys 2, 4, 6, 8, 5 and the game actions. */
  private int keyMask(int keyCode)
  {
    switch (keyCode)
    {
    // The soft keys are matched before getGameAction: left gives mask 0x20000, right gives
    // 0x40000.
    case -6:
      return 0x20000;
    case -7:
      return 0x40000;
    case KEY_NUM2:
      return Keys.KEY_UP;
    case KEY_NUM8:
      return Keys.KEY_DOWN;
    case KEY_NUM4:
      return Keys.KEY_LEFT;
    case KEY_NUM6:
      return Keys.KEY_RIGHT;
    case KEY_NUM5:
      return Keys.KEY_FIRE;
    }
    int action = 0;
    try
    {
      // MIDP throws for a code with no valid key; the action then stays 0 and the key maps to
      // KEY_OTHER.
      action = getGameAction(keyCode);
    }
    catch (Exception localException)
    {
    }
    switch (action)
    {
    case UP:
      return Keys.KEY_UP;
    case DOWN:
      return Keys.KEY_DOWN;
    case LEFT:
      return Keys.KEY_LEFT;
    case RIGHT:
      return Keys.KEY_RIGHT;
    case FIRE:
      return Keys.KEY_FIRE;
    }
    return Keys.KEY_OTHER;
  }

  protected void hideNotify()
  {
    GameEngine.current.pauseGame();
  }

  protected void pointerPressed(int x, int y)
  {
    if (GameEngine.current instanceof TitleScreen)
      ((TitleScreen)GameEngine.current).startPressed = true;
  }

  protected void pointerReleased(int x, int y)
  {
    GameEngine.current.onPointerReleased();
  }
}
