package unnamed;

import java.io.DataInputStream;


/**
 * Sheets of a .dat file: a byte with the sheet count, then for each sheet a byte with its frame
 * count and, for each frame, six ints: x, y, width, height (logical pixels, relative to where the
 * sprite is drawn), the ticks the frame lasts, and its RGB colour. The frames are plain boxes: the
 * game's art is a blank placeholder. A sheet's animation plays its frames in order.
 */
public final class SpriteSheet
{
  private final int[][] frames;

  private SpriteSheet(DataInputStream in) throws Exception
  {
    // The count is a signed byte, so at most 127 frames; a negative count throws and load reports
    // the file as unreadable.
    this.frames = new int[in.readByte()][6];
    for (int i = 0; i < this.frames.length; i++)
      for (int j = 0; j < 6; j++)
        this.frames[i][j] = in.readInt();
  }

  /** Sheets whose flag is false are read past and left null. */
  public static SpriteSheet[] load(String path, boolean[] flags)
  {
    try
    {
      DataInputStream in = new DataInputStream(SpriteSheet.class.getResourceAsStream(path));
      SpriteSheet[] sheets = new SpriteSheet[in.readByte()];
      for (int i = 0; i < sheets.length; i++)
      {
        // Every sheet is read, wanted or not, so the stream reaches the next sheet's first byte.
        SpriteSheet sheet = new SpriteSheet(in);
        // flags needs an entry for every sheet in the file; a shorter array throws and ends up as
        // "Cannot read".
        if (flags[i])
          sheets[i] = sheet;
      }
      in.close();
      return sheets;
    }
    catch (Exception localException)
    {
      // Any failure, a missing resource or a short file included, becomes this unchecked
      // exception.
      throw new RuntimeException(new StringBuffer("Cannot read ").append(path).toString());
    }
  }

  /** The placeholder sheets hold one animation and no variants, so only the frames are used. */
  public Sprite createSprite(int animation, boolean flag, int variant)
  {
    // Each sprite shares this frame array but keeps its own frame, ticks and finished flag.
    return new Sprite(this.frames);
  }
}
