/*
 * Runs a shop of eight items whose name, description and price share an index across the parallel
 * arrays and shopItems. updateShop and drawShop share the static shopState: 0 is the item list, 1
 * the detail page for selectedIndex, and 2 a purchase prompt drawn over that page. Confirming in
 * state 2 with enough money subtracts the price from Game.money and calls purchase on the item,
 * then returns to the detail page. updateShop returns false only from the list state, and that is
 * what makes update leave the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShopScreen extends GameEngine
  implements Screen
{
  /**
   * Six names come from Game.texts indices 5 to 10 and the last two are fixed strings; order must
   * match itemDescriptions, itemPrices and the switch in initShop.
   */
  private static final String[] itemNames =
  { Game.texts[5], Game.texts[6], Game.texts[7], Game.texts[8], Game.texts[9], Game.texts[10], "Doble municion", "Resistencia infinita" };

  private static final String[] itemDescriptions;
  static
  {
    // Wrapped by Draw.wrapText when an item's detail page opens; the prices written in this text
    // are display only, since purchases charge itemPrices.
    itemDescriptions = new String[] {
            "<L>Precio: $2000|Pistola de municion infinita AMS.|Potencia-96 Rango-50|Tasa de fuego-192",
            "<L>Precio: $3000|Rusia fabrico una ametralladora dorada con municion infinita.|Potencia-80 Rango-40|Tasa de fuego-128",
            "<L>Precio: $3000|Italia hizo escopeta dorada de municion infinita.|Potencia-192 Rango-80|Tasa de fuego-640",
            "<L>Precio: $5000|China fabrico un rifle de asalto dorado con municion infinita.|Potencia-128  Rango-30|Tasa de fuego-112",
            "<L>Precio: $5000|Sudafrica hizo un lanzagranadas de oro con municion infinita.|Potencia-256 Rango-30|Tasa de fuego-384",
            "<L>Precio: $10000|America hizo una ametralladora de municion infinita.|Termina el juego sin morir para desbloquear esta arma.|Potencia-128 Rango-60|Cadencia de fuego-112",
            "<L>Precio: $5000|Duplica el limite superior de municion de forma permanente.",
            "<L>Precio: $2000|Desbloquea la resistencia infinita en el menu de opciones.Correr y agitar los pu\u00f1os no reduciran la resistencia cuando esta opcion se active."};

  }

  /**
   * The amount compared with and subtracted from Game.money for the item at the same index.
   */
  private static final int[] itemPrices = { 2000, 3000, 3000, 5000, 5000, 10000, 5000, 2000 };
  private static byte selectedIndex;
  private static int scrollOffset;
  private static final int visibleCount;
  private static ShopItem[] shopItems;
  private static byte shopState;

  private static String[] shopDetailLines;
  private static boolean canAfford;

  static
  {
    // visibleCount equals the item count, so the list window holds every item and scrollOffset,
    // starting at 0, stays 0 while selectedIndex wraps within range.
    visibleCount = itemNames.length;
    shopItems = null;
    canAfford = false;
  }

  public final void render(Graphics paramGraphics)
  {
    drawBackground(paramGraphics);
    setSoftKeys(-1, 1);
    drawShop(paramGraphics, 40);
    drawSoftKeys(paramGraphics);
  }

  /** Back to the main menu when updateShop returns false. */
  public final void update()
  {
    if (!updateShop(null))
      openScreen(8);
  }

  /**
   * Must run before updateShop or drawShop, which index shopItems directly. Puts the cursor at the
   * top, calls refresh on every item and starts in the list state.
   */
  public static void initShop()
  {
    // The items are built only on the first call and reused afterwards, so purchase state held in
    // them carries over between visits.
    if (shopItems == null)
    {
      shopItems = new ShopItem[itemNames.length];
      for (int i = 0; i < shopItems.length; i++)
        switch (i)
        {
        case 0:
          shopItems[i] = new WeaponItem((byte)2);
          break;
        case 1:
          shopItems[i] = new WeaponItem((byte)5);
          break;
        case 2:
          shopItems[i] = new WeaponItem((byte)8);
          break;
        case 3:
          shopItems[i] = new WeaponItem((byte)11);
          break;
        case 4:
          shopItems[i] = new WeaponItem((byte)14);
          break;
        case 5:
          shopItems[i] = new WeaponItem((byte)15);
          break;
        case 6:
          shopItems[i] = new AmmoItem();
          break;
        case 7:
          shopItems[i] = new ResistItem();
          break;
        }
    }
    selectedIndex = 0;
    scrollOffset = 0;
    for (int j = 0; j < shopItems.length; j++)
      shopItems[j].refresh();
    shopState = 0;
  }

  /**
   * Handles key presses for the current shopState; the argument is not read.
   */
  public static boolean updateShop(InputEvent paramInputEvent)
  {
    switch (shopState)
    {
    case 0:
      if (Keys.isPressed(Keys.KEY_UP))
      {
        // Adding the length before % keeps the value non-negative: at index 0, 0 - 1 + 8 = 7 and 7
        // % 8 = 7, so the cursor wraps to the last item.
        selectedIndex -= 1;
        selectedIndex += shopItems.length;
        selectedIndex %= shopItems.length;
        if (selectedIndex < scrollOffset)
          scrollOffset = selectedIndex;
        else if (selectedIndex > scrollOffset + visibleCount - 1)
          scrollOffset = selectedIndex - visibleCount + 1;
      }
      else if (Keys.isPressed(Keys.KEY_DOWN))
      {
        // Down wraps from 7 to 0 because 8 % 8 = 0; no length is added since the sum cannot go
        // negative.
        selectedIndex += 1;
        selectedIndex %= shopItems.length;
        if (selectedIndex < scrollOffset)
          scrollOffset = selectedIndex;
        else if (selectedIndex > scrollOffset + visibleCount - 1) {
          scrollOffset = selectedIndex - visibleCount + 1;
        }
      }if (Keys.isPressed(131072))
        return true;
      if (Keys.isPressed(262144))
        return false;
      if (Keys.isPressed(Keys.KEY_FIRE))
      {
        // The selected description is wrapped to 210 pixels in fonts[1] and the scroll reset
        // before drawShop reads shopDetailLines.
        shopState = 1;
        Draw.resetScroll();
        shopDetailLines = Draw.wrapText(itemDescriptions[selectedIndex], 210, GameEngine.fonts[1]);
      }break;
    case 1:
      if (Keys.isPressed(Keys.KEY_LEFT))
      {
        // Left and right move between items without leaving the page, rewrapping the new
        // description and resetting its scroll; highlightArrow gets 2 for left and 3 for right,
        // the same ids drawItemDetail draws at x 10 and 230.
        selectedIndex -= 1;
        GameEngine.highlightArrow((byte)2);
        selectedIndex += shopItems.length;
        selectedIndex %= shopItems.length;
        shopDetailLines = Draw.wrapText(itemDescriptions[selectedIndex], 210, GameEngine.fonts[1]);
        Draw.resetScroll();
      }
      if (Keys.isPressed(Keys.KEY_RIGHT))
      {
        selectedIndex += 1;
        GameEngine.highlightArrow((byte)3);
        selectedIndex += shopItems.length;
        selectedIndex %= shopItems.length;
        shopDetailLines = Draw.wrapText(itemDescriptions[selectedIndex], 210, GameEngine.fonts[1]);
        Draw.resetScroll();
      }
      // Held down and up keys scroll the wrapped description.
      Draw.scroll(Keys.isHeld(Keys.KEY_DOWN), Keys.isHeld(Keys.KEY_UP));
      // Key 131072 does nothing on the detail page.
      if (Keys.isPressed(131072))
        break;
      if (Keys.isPressed(262144))
      {
        // Returning to the list recomputes scrollOffset to keep the item in view; with eight rows
        // the result is at most 0, e.g. 3 - 8 + 1 = -4, clamped to 0.
        scrollOffset = selectedIndex - visibleCount + 1;
        if (scrollOffset < 0)
          scrollOffset = 0;
        shopState = 0;
      }
      else if ((Keys.isPressed(Keys.KEY_FIRE)) && (!shopItems[selectedIndex].purchased) && (!shopItems[selectedIndex].isLocked()))
      {
        // A purchase is offered only for an item neither purchased nor locked; affordability is
        // fixed here and decides which prompt state 2 shows and which keys it accepts.
        canAfford = Game.money >= itemPrices[selectedIndex];
        shopState = 2;
      }break;
    case 2:
      // With enough money key 131072 buys and key 262144 cancels; without it only key 131072
      // dismisses the notice. Every path returns to the detail page.
      if (canAfford)
      {
        if (Keys.isPressed(131072))
        {
          Game.money -= itemPrices[selectedIndex];
          shopItems[selectedIndex].purchase();
          shopState = 1;
        }
        else if (Keys.isPressed(262144))
        {
          shopState = 1;
        }
      }
      else if (Keys.isPressed(131072)) {
        shopState = 1;
      }break;
    }

    return true;
  }

  /**
   * Draws the list at x 30 or the detail page centered on x 120, both starting at y; state 2 adds
   * the prompt panel on top of the detail page.
   */
  public static void drawShop(Graphics paramGraphics, int y)
  {
    switch (shopState)
    {
    case 0:
      drawItemList(paramGraphics, 30, y);
      break;
    case 1:
      drawItemDetail(paramGraphics, 120, y);
      break;
    case 2:
      drawItemDetail(paramGraphics, 120, y);
      int width = 120;
      // The panel is 120 wide unless the unscaled width of the padded insufficient-funds text is
      // larger.
      int messageWidth = Draw.unscale(GameEngine.fonts[1].stringWidth("  Fondos insuficientes  "));
      if (width < messageWidth) {
        width = messageWidth;
      }
      // 240 - width >> 1 parses as (240 - width) >> 1, centering the panel: width 120 gives x 60.
      Panel.draw(paramGraphics, 240 - width >> 1, 80, width, 160, 0);
      paramGraphics.setColor(0);
      // Fills a band lineHeight + 2 high at the bottom of the 320-high screen, behind the labels
      // drawn at y 318.
      Draw.fillRect(paramGraphics, 0, 320 - (Metrics.lineHeight + 2), 239, Metrics.lineHeight + 2 - 1);
      paramGraphics.setColor(16777215);
      if (canAfford)
      {
        Draw.drawString(paramGraphics, "Esta bien comprar?", 120, 86, 17, GameEngine.fonts[1]);
        Draw.drawString(paramGraphics, "Si", 10, 318, 36, GameEngine.fonts[1]);
        Draw.drawString(paramGraphics, "No", 230, 318, 40, GameEngine.fonts[1]);
      }
      else
      {
        Draw.drawString(paramGraphics, "Fondos insuficientes", 120, 86, 17, GameEngine.fonts[1]);
        Draw.drawString(paramGraphics, "Si", 10, 318, 36, GameEngine.fonts[1]);
      }
      // Runs after render's setSoftKeys(-1, 1) and before drawSoftKeys, so it replaces those soft
      // keys while the prompt is open.
      GameEngine.setSoftKeys(-1, -1);
    }
  }

  /**
   * Draws rows scrollOffset to scrollOffset + visibleCount - 1, one lineHeight apart; the selected
   * row passes false as drawName's last argument and gets a 6x6 marker ending 3 pixels left of x,
   * centered on the row through lineMiddle.
   */
  private static void drawItemList(Graphics paramGraphics, int x, int y)
  {
    for (int i = scrollOffset; i < scrollOffset + visibleCount; i++)
    {
      if (i == selectedIndex)
      {
        shopItems[selectedIndex].drawName(paramGraphics, itemNames[selectedIndex], x, y + Metrics.lineHeight * (i - scrollOffset), 20, false);
        paramGraphics.setColor(16711680);
        Draw.fillRect(paramGraphics, x - 3 - 6, y + Metrics.lineHeight * (i - scrollOffset) + Metrics.lineMiddle - 3, 6, 6);
      }
      else
      {
        shopItems[i].drawName(paramGraphics, itemNames[i], x, y + Metrics.lineHeight * (i - scrollOffset), 20, true);
      }
    }
    // Up and down arrows sit 12 pixels above the first row and 12 below the last.
    GameEngine.drawArrow(paramGraphics, (byte)0, 120, y - 12);
    GameEngine.drawArrow(paramGraphics, (byte)1, 120, y + visibleCount * Metrics.lineHeight + 12);
  }

  private static void drawItemDetail(Graphics paramGraphics, int x, int y)
  {
    // The title color depends on whether the selected item is locked.
    int titleColor = shopItems[selectedIndex].isLocked() ? 11184810 : 52352;
    Draw.drawOutlinedString(paramGraphics, itemNames[selectedIndex], x, y, 17, titleColor, titleColor, GameEngine.fonts[2]);
    paramGraphics.setColor(16774539);
    shopItems[selectedIndex].drawName(paramGraphics, itemNames[selectedIndex], x, y, 17, false);

    // The side arrows are placed half a font height below y, level with the title.
    GameEngine.drawArrow(paramGraphics, (byte)2, 10, y + (Metrics.fontHeight >> 1));
    GameEngine.drawArrow(paramGraphics, (byte)3, 230, y + (Metrics.fontHeight >> 1));

    // Moves y below the title for a 220x144 panel; the description is given a 210 by 120 area
    // inside it, and scroll arrows appear at its top and bottom edges when Draw reports more text
    // that way.
    y += Metrics.titleHeight + 10;
    Panel.draw(paramGraphics, 10, y, 220, 144, 0);
    paramGraphics.setColor(16774539);
    shopItems[selectedIndex].drawDescription(paramGraphics, shopDetailLines, 15, y + 12, 210, 120);

    if (Draw.canScrollUp)
      GameEngine.drawArrow(paramGraphics, (byte)0, 120, y);
    if (Draw.canScrollDown)
      GameEngine.drawArrow(paramGraphics, (byte)1, 120, y + 144);
    // Bought items show their label steadily, the buy hint blinks.
    if ((shopState != 2) && ((shopItems[selectedIndex].purchased) || (System.currentTimeMillis() / 400L % 2L == 0L)))
      Draw.drawString(paramGraphics, shopItems[selectedIndex].purchased ? "<Han comprado>" : "<Presiona confirmar para comprar>",
        x, 320 - Metrics.titleHeight - 10, 17, GameEngine.fonts[1]);
  }
}
