package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts: it shows the canvas and starts its thread once.
 */
public final class GameMIDlet extends MIDlet
{
  static GameMIDlet instance;
  private MainCanvas canvas;

  public GameMIDlet()
  {
    instance = this;
  }

  protected void startApp()
  {
    // startApp runs again after every pause. The canvas and its thread are made only the first
    // time.
    if (this.canvas == null)
    {
      this.canvas = new MainCanvas();
      new Thread(this.canvas).start();
    }
    Display.getDisplay(this).setCurrent(this.canvas);
  }

  protected void pauseApp()
  {
    // Expects current to be set, which the canvas constructor does.
    GameEngine.current.pauseGame();
  }

  protected void destroyApp(boolean unconditional)
  {
    // This only ends the frame loop. The current frame still finishes.
    MainCanvas.running = false;
  }
}
