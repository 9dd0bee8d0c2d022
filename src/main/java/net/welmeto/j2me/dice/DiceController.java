/*
 * Produces dice rolls from 1 to 6 out of a random int.
 */
package net.welmeto.j2me.dice;

import java.util.Random;

/**
 * 
 * @description Dice Controller Class
 * 
 */

public class DiceController implements IDiceActions {
    private static int LOWER_LIMIT = 1;
    private static int UPPER_LIMIT = 6;
    private Random random = new Random();

    DiceController() {
    }

    public int rollDice() {
        // nextInt() % 6 lies in -5..5, abs gives 0..5, plus 1 gives 1..6; e.g. -13 gives -1, then
        // 1, then 2.
        return LOWER_LIMIT + Math.abs(random.nextInt() % UPPER_LIMIT);
    }
}
