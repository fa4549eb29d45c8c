package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The engine the screens share: menus, soft keys, fade, help, volume, saving and opening screens.
 * A menu is a byte[][] whose row 0 holds the text ids of its entries.
 */
public abstract class GameEngine
{
  public static Menu menu;
  public static final Font[] fonts;
  /** Engine strings by id: line n of /texts. */
  public static String[] texts;
  /** Wrapped lines of the help or about screen. */
  public static String[] textLines;
  public static Image bottomBar;
  public static final byte[][] yesNoMenu = { { 2, 4 } };
  public static final byte[][] optionsMenu = { { 9, 10, 11 } };
  public static final byte[][] pauseMenu = { { 12 } };
  /** The running screen, which the canvas updates and renders. */
  public static GameEngine current;

  private static final String[] softKeyLabels = { "Aceptar", "Atras" };
  private static int menuTitle = -1;
  private static byte[][] menuItems;
  private static int menuSelected;
  private static int leftSoftKey = -1;
  private static int rightSoftKey = -1;
  private static boolean fadeOn;
  /** Darkness from 0 (clear) to 255 (black). */
  private static int fadeLevel;
  private static int fadeStep;
  private static int fadeGoal;
  private static int[] fadeRow;
  private static byte litArrow = -1;
  private static int litTimer;
  private static String[] helpPages;
  private static int helpPage;

  static
  {
    // Made here, since the cutscene and the loading screen draw before loadResources runs.
    fonts = new Font[] { Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
      Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE) };
  }

  public abstract void render(Graphics paramGraphics);

  public abstract void update();

  public void pauseGame()
  {
  }

  public void onPointerReleased()
  {
  }

  public void releaseResources()
  {
  }

  public void loadAbout()
  {
  }

  /** Releases the screen being left; 4 is the play screen, 5 the shop, any other a title state. */
  public static void openScreen(int id)
  {
    // The screen being left is released before current is replaced, so current must already be
    // set.
    current.releaseResources();
    if (id == 4)
      current = new PlayScreen();
    else if (id == 5)
    {
      ShopScreen.initShop();
      current = new ShopScreen();
    }
    else
    {
      TitleScreen title = new TitleScreen(id);
      title.loadAbout();
      current = title;
    }
  }

  public static void exitGame()
  {
    GameMIDlet.instance.destroyApp(true);
    GameMIDlet.instance.notifyDestroyed();
  }

  public static void loadResources()
  {
    try
    {
      bottomBar = Image.createImage("/ui/bar.png");
    }
    catch (Exception localException)
    {
    }
  }

  public static void initTexts()
  {
    texts = Draw.loadText("/texts");
  }

  public static void setMenu(int titleId, byte[][] items)
  {
    setMenuSelected(titleId, items, 0);
  }

  /** A title of -1 shows none. */
  public static void setMenuSelected(int titleId, byte[][] items, int selected)
  {
    menuTitle = titleId;
    menuItems = items;
    menuSelected = selected;
  }

  /** The chosen entry's index on FIRE or the left soft key, 1000 on the right soft key, else -1. */
  public static int updateMenu()
  {
    int count = menuItems[0].length;
    if (Keys.isPressed(Keys.KEY_UP))
      menuSelected = (menuSelected + count - 1) % count;
    if (Keys.isPressed(Keys.KEY_DOWN))
      menuSelected = (menuSelected + 1) % count;
    // 0x20000 and 0x40000 are the left and right soft keys, as mapped by MainCanvas.keyMask.
    if (Keys.isPressed(Keys.KEY_FIRE | 0x20000))
      return menuSelected;
    if (Keys.isPressed(0x40000))
      return 1000;
    return -1;
  }

  public static void drawMenu(Graphics paramGraphics)
  {
    drawMenuAt(paramGraphics, 0);
  }

  /** Title and entries centred, the selected entry marked, all moved down by offset. */
  public static void drawMenuAt(Graphics paramGraphics, int offset)
  {
    if (menuTitle >= 0)
      Draw.drawOutlinedString(paramGraphics, texts[menuTitle], 120, 40 + offset, 17, 0, 16776960, fonts[2]);
    for (int i = 0; i < menuItems[0].length; i++)
    {
      String text = texts[menuItems[0][i]];
      paramGraphics.setColor(i == menuSelected ? 16776960 : 16777215);
      // Entries are spaced lineHeight + 6 apart, starting 90 below the top.
      Draw.drawString(paramGraphics, i == menuSelected ? new StringBuffer("> ").append(text).append(" <").toString() : text, 120,
        90 + offset + i * (Metrics.lineHeight + 6), 17, null);
    }
    // Every drawn menu resets the soft keys to Aceptar and Atras.
    setSoftKeys(0, 1);
  }

  /** Label ids: -1 none, 0 "Aceptar", 1 "Atras". */
  public static void setSoftKeys(int left, int right)
  {
    leftSoftKey = left;
    rightSoftKey = right;
  }

  public static void drawSoftKeys(Graphics paramGraphics)
  {
    paramGraphics.setColor(16777215);
    if (leftSoftKey >= 0)
      Draw.drawString(paramGraphics, softKeyLabels[leftSoftKey], 4, 318, 36, null);
    if (rightSoftKey >= 0)
      Draw.drawString(paramGraphics, softKeyLabels[rightSoftKey], 236, 318, 40, null);
  }

  public static void drawBackground(Graphics paramGraphics)
  {
    paramGraphics.setColor(0x000030);
    Draw.fillRect(paramGraphics, 0, 0, 240, 320);
    // The bar's two halves meet at the centre, the right one mirrored.
    Draw.drawRegion(paramGraphics, bottomBar, 0, 0, bottomBar.getWidth(), bottomBar.getHeight(), 0, 120, 320, 40);
    Draw.drawRegion(paramGraphics, bottomBar, 0, 0, bottomBar.getWidth(), bottomBar.getHeight(), 2, 120, 320, 36);
  }

  public static void setFade(int level, boolean on)
  {
    fadeLevel = level;
    fadeOn = on;
  }

  /** Target 0 fades to clear, 1 to black, by step each frame. */
  public static void startFade(int step, int target)
  {
    fadeStep = step;
    // A target of 0 or 1 gives a goal of 0 or 255.
    fadeGoal = target * 255;
  }

  public static boolean isFading()
  {
    // This ends exactly because updateFade clamps the level onto the goal rather than stepping
    // past it.
    return fadeLevel != fadeGoal;
  }

  public static void updateFade()
  {
    if (fadeLevel < fadeGoal)
      fadeLevel = Math.min(fadeGoal, fadeLevel + fadeStep);
    else
      fadeLevel = Math.max(fadeGoal, fadeLevel - fadeStep);
  }

  /** Darkens the screen by the fade level. */
  public static void drawFade(Graphics paramGraphics)
  {
    if ((!fadeOn) || (fadeLevel == 0))
      return;
    int width = Draw.scale(240);
    // The row is reallocated only when the canvas width changes.
    if ((fadeRow == null) || (fadeRow.length != width))
      fadeRow = new int[width];
    for (int i = 0; i < width; i++)
      fadeRow[i] = fadeLevel << 24;
    // Scan length 0 repeats the one row down the screen.
    paramGraphics.drawRGB(fadeRow, 0, 0, 0, 0, width, Draw.scale(320), true);
  }

  /** texts[textId] centred at x, blinking. */
  public static void drawPrompt(Graphics paramGraphics, int textId, int x, int y)
  {
    // Each 400 ms is shown, then hidden, in turn.
    if (System.currentTimeMillis() / 400L % 2L != 0L)
      return;
    paramGraphics.setColor(16777215);
    Draw.drawString(paramGraphics, texts[textId], x, y, 17, null);
  }

  /** A triangle centred at x, y pointing 0 up, 1 down, 2 left or 3 right; lit for a few frames after highlightArrow. */
  public static void drawArrow(Graphics paramGraphics, byte dir, int x, int y)
  {
    paramGraphics.setColor(16777215);
    if (dir == litArrow)
    {
      paramGraphics.setColor(16776960);
      // The timer counts draws of the lit arrow, so it stays lit for four frames.
      if (--litTimer <= 0)
        litArrow = -1;
    }
    int size = Draw.scale(6);
    // Even directions (up, left) put the tip on the negative side. For example, dir 0 gives a tip
    // at y - size with the base at y + size.
    int tip = (dir & 1) == 0 ? -size : size;
    x = Draw.scale(x);
    y = Draw.scale(y);
    if (dir < 2)
      paramGraphics.fillTriangle(x, y + tip, x - size, y - tip, x + size, y - tip);
    else
      paramGraphics.fillTriangle(x + tip, y, x - tip, y - size, x - tip, y + size);
  }

  public static void highlightArrow(byte dir)
  {
    litArrow = dir;
    litTimer = 4;
  }

  /** Loads the pages of /help and shows the first. */
  public static void initHelp()
  {
    helpPages = Draw.loadText("/help");
    helpPage = 0;
    turnHelp(0);
  }

  /** LEFT and RIGHT turn the pages round. */
  public static void updateHelp()
  {
    if (Keys.isPressed(Keys.KEY_LEFT))
    {
      highlightArrow((byte)2);
      turnHelp(-1);
    }
    if (Keys.isPressed(Keys.KEY_RIGHT))
    {
      highlightArrow((byte)3);
      turnHelp(1);
    }
  }

  private static void turnHelp(int by)
  {
    // Adding the length keeps -1 from going negative, so going back from page 0 shows the last
    // page. /help must have at least one line.
    helpPage = (helpPage + by + helpPages.length) % helpPages.length;
    textLines = Draw.wrapText(helpPages[helpPage], 200, fonts[1]);
    Draw.resetScroll();
  }

  public static void drawHelp(Graphics paramGraphics)
  {
    drawAbout(paramGraphics);
    drawArrow(paramGraphics, (byte)2, 10, 150);
    drawArrow(paramGraphics, (byte)3, 230, 150);
  }

  /** textLines in a panel, with scroll arrows. */
  public static void drawAbout(Graphics paramGraphics)
  {
    drawBackground(paramGraphics);
    Panel.draw(paramGraphics, 16, 30, 208, 250, 0);
    paramGraphics.setColor(16777215);
    // The 230-high text block sits inside the 250-high panel, which starts 10 higher.
    Draw.drawTextBlock(paramGraphics, textLines, 20, 40, 200, 230, null);
    if (Draw.canScrollUp)
      drawArrow(paramGraphics, (byte)0, 120, 30);
    if (Draw.canScrollDown)
      drawArrow(paramGraphics, (byte)1, 120, 280);
    setSoftKeys(-1, 1);
  }

  /** The volume screen's menu: its title and no entries. */
  public static void initVolume()
  {
    setMenu(5, new byte[][] { {} });
  }

  /** LEFT and RIGHT change the volume within 0 to 4. */
  public static void updateVolume()
  {
    if ((Keys.isPressed(Keys.KEY_LEFT)) && (menu.volume > 0))
    {
      highlightArrow((byte)2);
      menu.setVolume(menu.volume - 1);
    }
    if ((Keys.isPressed(Keys.KEY_RIGHT)) && (menu.volume < 4))
    {
      highlightArrow((byte)3);
      menu.setVolume(menu.volume + 1);
    }
  }

  /** A bar of four blocks, lit up to the volume, between two arrows. */
  public static void drawVolume(Graphics paramGraphics)
  {
    for (int i = 0; i < 4; i++)
    {
      // Volume 2 lights the first two blocks. Volume 4 lights all four.
      paramGraphics.setColor(i < menu.volume ? 52224 : 4210752);
      Draw.fillRect(paramGraphics, 66 + i * 28, 150, 24, 24);
    }
    drawArrow(paramGraphics, (byte)2, 50, 162);
    drawArrow(paramGraphics, (byte)3, 190, 162);
    setSoftKeys(-1, 1);
  }

  /** One record of progress: money, the weapons bought, then the item and no-death-clear bits. */
  public static void saveSettings()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try
    {
      // The field order here must match initGameData: int, int, byte.
      out.writeInt(Game.money);
      out.writeInt(Game.weaponBits);
      out.writeByte(Game.progress);
    }
    catch (Exception localException)
    {
    }
    writeRecord("settings", bytes.toByteArray());
  }

  /** Reads back what saveSettings wrote; with no record the defaults in Game stay. */
  public static void initGameData()
  {
    DataInputStream in = readRecord("settings");
    if (in == null)
      return;
    try
    {
      Game.money = in.readInt();
      Game.weaponBits = in.readInt();
      // If a read fails part way, the fields already read keep their new values.
      Game.progress = in.readByte();
    }
    catch (Exception localException)
    {
    }
  }

  /** Replaces the one record of the named store. */
  static void writeRecord(String name, byte[] data)
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore(name, true);
      // A new store's first record gets id 1, which readRecord and this setRecord rely on.
      if (store.getNumRecords() == 0)
        store.addRecord(data, 0, data.length);
      else
        store.setRecord(1, data, 0, data.length);
      // Skipped when an earlier step throws.
      store.closeRecordStore();
    }
    catch (Exception localException)
    {
    }
  }

  /** The one record of the named store, or null when there is none. */
  static DataInputStream readRecord(String name)
  {
    try
    {
      // With false, a store that does not exist throws, giving null. An empty store fails at
      // getRecord, with the same result.
      RecordStore store = RecordStore.openRecordStore(name, false);
      byte[] data = store.getRecord(1);
      store.closeRecordStore();
      return new DataInputStream(new ByteArrayInputStream(data));
    }
    catch (Exception localException)
    {
      return null;
    }
  }
}
