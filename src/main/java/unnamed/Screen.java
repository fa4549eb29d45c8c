package unnamed;

/**
 * Marks the classes that show a screen of the game; ShopScreen has only static methods, so this
 * declares none.
 */
public interface Screen
{
}
