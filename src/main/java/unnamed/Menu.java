package unnamed;

import java.io.DataInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The music player: plays /music/<n>.mid at the volume, 0 to 4, kept in its own record store.
 */
public final class Menu
{
  public int volume;
  public boolean musicEnabled;
  public boolean soundEnabled;
  private Player player;

  /** A player with the saved volume, 0 when none was saved. */
  public static Menu create()
  {
    Menu menu = new Menu();
    try
    {
      // With no record, readRecord gives null and the read throws. That is caught, and volume
      // stays 0.
      menu.volume = GameEngine.readRecord("volume").readByte();
    }
    catch (Exception localException)
    {
    }
    return menu;
  }

  /** Plays nothing at volume 0 or without MIDI; a player that fails leaves the game silent. */
  public void playTrack(int track, boolean loop)
  {
    // Any previous player is closed before a new one is made, even when nothing will play.
    stopTrack(true);
    if ((this.volume == 0) || (!Sound.midi))
      return;
    try
    {
      this.player = Manager.createPlayer(Menu.class.getResourceAsStream(new StringBuffer("/music/").append(track).append(".mid").toString()),
        "audio/midi");
      this.player.realize();
      // A loop count of -1 repeats the track until it is stopped.
      this.player.setLoopCount(loop ? -1 : 1);
      // Called after realize, so the volume control can be found. The track starts at the saved
      // level.
      setVolume(this.volume);
      this.player.start();
    }
    catch (Exception localException)
    {
      this.player = null;
    }
  }

  /** Stops the track; releasing also closes the player. */
  public void stopTrack(boolean release)
  {
    if (this.player == null)
      return;
    try
    {
      this.player.stop();
    }
    catch (Exception localException)
    {
    }
    if (release)
    {
      this.player.close();
      this.player = null;
    }
  }

  public boolean isPlaying()
  {
    return (this.player != null) && (this.player.getState() == Player.STARTED);
  }

  /** Also sets the level of the playing track. */
  public void setVolume(int level)
  {
    this.volume = level;
    if (this.player == null)
      return;
    VolumeControl control = (VolumeControl)this.player.getControl("VolumeControl");
    if (control != null)
      control.setLevel(level * 25);
  }

  public void saveVolume()
  {
    // One byte, read back by create.
    GameEngine.writeRecord("volume", new byte[] { (byte)this.volume });
  }
}
