package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One playing animation of a SpriteSheet; finished once its last frame has been shown for its
 * ticks.
 */
public final class Sprite
{
  public boolean finished;
  private final int[][] frames;
  private int frame;
  private int ticks;

  Sprite(int[][] frames)
  {
    this.frames = frames;
  }

  public void reset()
  {
    this.frame = 0;
    this.ticks = 0;
    this.finished = false;
  }

  /** Draws the current frame and advances the animation by one tick. */
  public void draw(Graphics paramGraphics, int x, int y)
  {
    drawFrame(paramGraphics, this.frame, x, y, false, 0);
    // Ticks count only while unfinished; with frames[i][4] = 3 a frame is drawn three times before
    // the next, and 0 or 1 advances after every draw.
    if ((!this.finished) && (++this.ticks >= this.frames[this.frame][4]))
    {
      this.ticks = 0;
      // After the last frame the sprite keeps drawing it; reset() restarts from frame 0.
      if (this.frame + 1 < this.frames.length)
        this.frame += 1;
      else
        this.finished = true;
    }
  }

  /** The placeholder frames have no variants, so the flag and the variant change nothing. */
  public void drawFrame(Graphics paramGraphics, int index, int x, int y, boolean flag, int variant)
  {
    // Entries 0 to 3 are the box's offset and size, 5 its colour.
    int[] f = this.frames[index];
    paramGraphics.setColor(f[5]);
    Draw.fillRect(paramGraphics, x + f[0], y + f[1], f[2], f[3]);
  }
}
