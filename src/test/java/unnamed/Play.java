package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs the game on MicroEmulator's device with no window, set up as its Headless launcher does,
 * and drives the canvas as the MIDlet's thread does: keys in, one frame at a time.
 */
final class Play
{
  static MainCanvas canvas;
  static Image screen;

  /** A new canvas, started as the MIDlet starts it: on the intro cutscene. */
  static void start() throws Exception
  {
    // The emulator is private to Headless, so it is read through reflection and set up without a
    // window.
    Field field = Headless.class.getDeclaredField("emulator");
    field.setAccessible(true);
    Common emulator = (Common)field.get(new Headless());
    // The record store is kept in memory, and the 240 by 320 device matches the test screen.
    emulator.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--resizableDevice", "240", "320" })),
      new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
    // The MIDlet is made but not started: resources load through it, and the test runs the frames.
    new GameMIDlet();
    // The frames paint into this image, and the tests read its pixels.
    screen = Image.createImage(240, 320);
    canvas = new MainCanvas();
  }

  /** Started, past the intro and the loading steps, on the title. */
  static void toTitle() throws Exception
  {
    start();
    press(-7);
    press(-7);
    // Loops without end if the title is never reached.
    while (state() != 8)
      frames(1);
  }

  static void frames(int count)
  {
    for (int i = 0; i < count; i++)
    {
      // Logic runs before paint, as on the MIDlet's thread.
      canvas.step();
      canvas.paint(screen.getGraphics());
    }
  }

  /** Presses and releases a key, then runs one frame. */
  static void press(int keyCode)
  {
    canvas.keyPressed(keyCode);
    // Both happen before the frame runs; to hold a key over several frames, call keyPressed and
    // keyReleased directly.
    canvas.keyReleased(keyCode);
    frames(1);
  }

  static void fire()
  {
    press(Canvas.KEY_NUM5);
  }

  static int state() throws Exception
  {
    return ((Byte)get(GameEngine.current, "state")).intValue();
  }

  static Object get(Object object, String name) throws Exception
  {
    // getDeclaredField finds only fields of the object's own class, not inherited ones.
    Field field = object.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(object);
  }
}
