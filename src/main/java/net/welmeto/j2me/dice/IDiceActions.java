package net.welmeto.j2me.dice;

/**
 * 
 * @description Dice Controller Actions Interface
 * 
 */
public interface IDiceActions {
    /**
     * DiceCanvas builds an icon file name from the result, so each value needs an image.
     */
    public int rollDice();
}
