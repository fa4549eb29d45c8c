/*
 * Tests the shop that GameEngine.openScreen(5) opens, on one game brought to the title once for
 * the class. Before each test, load resets money, weapon bits and progress, rebuilds the world,
 * weapon and item data, and reopens the shop, so no test sees another's purchases. A purchase goes
 * DOWN to the item, FIRE for its detail, FIRE for the dialog, then key -6 to confirm or -7 to
 * decline. The tests check the price taken, the weapon or effect gained, that nothing changes
 * without the money or on a locked or owned item, and that the record keeps it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest
{
  @BeforeClass
  public static void startGame() throws Exception
  {
    Play.toTitle();
  }

  @Before
  public void newGame()
  {
    load(false);
    GameEngine.openScreen(5);
  }

  /** A new game's data, or what the saved record holds, built as the loading steps build it. */
  private static void load(boolean saved)
  {
    // Item 1 leaves 2000 of these 5000, so it costs 3000.
    Game.money = 5000;
    Game.weaponBits = 0;
    Game.progress = 0;
    // The saved record's values replace the ones set above: after load(true) the money is what was
    // spent down to, not 5000.
    if (saved)
      GameEngine.initGameData();
    Game.initWorld();
    Game.initWeapons();
    Game.initItems();
  }

  private static Object shop(String name) throws Exception
  {
    return Play.get(GameEngine.current, name);
  }

  private static ShopItem item(int index) throws Exception
  {
    return ((ShopItem[])shop("shopItems"))[index];
  }

  /** From the list: DOWN to the item, FIRE for its detail, FIRE for the dialog. */
  private static void buy(int index, boolean confirm)
  {
    for (int i = 0; i < index; i++)
      Play.press(-2);
    Play.fire();
    Play.fire();
    Play.press(confirm ? -6 : -7);
  }

  @Test
  public void opensFromJugarBrowsesBuysAndGoesBack() throws Exception
  {
    // Screen 8 is the main menu: FIRE opens the Jugar menu, whose second row is the shop.
    GameEngine.openScreen(8);
    Play.fire();
    Play.press(-2);
    Play.fire();
    assertTrue(GameEngine.current instanceof ShopScreen);
    assertEquals(8, ((ShopItem[])shop("shopItems")).length);
    // UP from the first item wraps round to the last, index 7.
    Play.press(-1);
    assertEquals(7, ((Byte)shop("selectedIndex")).intValue());
    // DOWN from the last wraps back to index 0, so buy(1) lands on item 1, which grants weapon 5.
    Play.press(-2);
    buy(1, true);
    assertEquals(2000, Game.money);
    assertTrue(Game.weapons[5]);
    assertTrue(item(1).purchased);
    // RIGHT moves the detail on to the next item, 1 to 2.
    Play.press(-4);
    assertEquals(2, ((Byte)shop("selectedIndex")).intValue());
    Play.press(-7);
    assertEquals(0, ((Byte)shop("shopState")).intValue());
    Play.press(-7);
    assertEquals(0, Play.state());
  }

  @Test
  public void buyingNeedsTheMoneyAndHappensOnce() throws Exception
  {
    Game.money = 4000;
    buy(3, true);
    assertFalse(((Boolean)shop("canAfford")).booleanValue());
    assertEquals(4000, Game.money);
    assertFalse(Game.weapons[11]);
    Game.money = 5000;
    // Reopening resets the shop's selection and state after the refused purchase.
    GameEngine.openScreen(5);
    buy(0, false);
    assertEquals(5000, Game.money);
    // Declining left the detail open, so FIRE brings the dialog back; item 0 costs 2000.
    Play.fire();
    Play.press(-6);
    assertEquals(3000, Game.money);
    // On an owned item FIRE opens no dialog: shopState stays 1.
    Play.fire();
    assertEquals(1, ((Byte)shop("shopState")).intValue());
    Play.press(-6);
    assertEquals(3000, Game.money);
  }

  @Test
  public void eachItemChangesItsStateAndTheRecordKeepsIt() throws Exception
  {
    Game.money = 100000;
    // RIGHT after each buy goes 6 to 7 and wraps to 0; the three cost 5000, 2000 and 2000.
    buy(6, true);
    Play.press(-4);
    Play.fire();
    Play.press(-6);
    assertEquals(Game.AMMO_CAP * 2, Game.ammoCap);
    assertTrue(Game.infiniteStamina);
    Play.press(-4);
    Play.fire();
    Play.press(-6);
    assertTrue(Game.weapons[2]);
    load(true);
    assertEquals(100000 - 5000 - 2000 - 2000, Game.money);
    assertTrue(Game.weapons[2]);
    assertTrue(Game.infiniteStamina);
    assertEquals(Game.AMMO_CAP * 2, Game.ammoCap);
  }

  @Test
  public void weaponFifteenIsLockedUntilClearedWithoutDying() throws Exception
  {
    assertTrue(item(5).isLocked());
    assertFalse(item(4).isLocked());
    Game.money = 100000;
    buy(5, true);
    assertEquals(1, ((Byte)shop("shopState")).intValue());
    assertEquals(100000, Game.money);
    assertFalse(Game.weapons[15]);
    // initWorld works out the cleared-without-dying flag from progress 4, which unlocks item 5.
    Game.progress = 4;
    Game.initWorld();
    assertFalse(item(5).isLocked());
  }
}
