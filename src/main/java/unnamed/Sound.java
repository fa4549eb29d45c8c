package unnamed;

import javax.microedition.media.Manager;

public final class Sound
{
  public static boolean midi;

  /**
   * MIDI plays when the device makes a player for the title track; MicroEmulator lists no
   * content types, so the list cannot tell.
   */
  public static void init()
  {
    try
    {
      // Only whether the player can be made is tested; it is closed at once, and any failure, a
      // missing file included, leaves MIDI off.
      Manager.createPlayer(Sound.class.getResourceAsStream("/music/4.mid"), "audio/midi").close();
      midi = true;
    }
    catch (Exception localException)
    {
      midi = false;
    }
  }
}
