package unnamed;

/**
 * The type of ShopScreen.updateShop's parameter, which the shop never reads: input comes through
 * Keys.
 */
public final class InputEvent
{
}
