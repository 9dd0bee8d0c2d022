package net.welmeto.j2me.dice;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * @description Dice Canvas Class
 * 
 */

public class DiceCanvas extends Canvas {
    private IDiceActions dice = new DiceController();
    private int diceResult = dice.rollDice();

    DiceCanvas() {

    }

    protected void paint(Graphics g) {
        Font font = null;
        Image diceIcon = null;

        // Background
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        // Foreground
        g.setColor(0x000000);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);

        // Dice result image (the last roll; only FIRE rolls again)
        try {
            // Any other repaint, including the one when Back returns from the help screen, shows
            // the same value. A roll of 4 loads "/resources/icon4.png", so icon1 to icon6 must exist.
            String imageName = "/resources/icon" + diceResult + ".png";
            diceIcon = Image.createImage(imageName);
        } catch (IOException e) {
            // A missing image surfaces as an unchecked exception out of paint.
            throw new RuntimeException("Unable to load diceIcon: " + e);
        }
        g.drawImage(diceIcon, this.getWidth() / 2, 30, Graphics.HCENTER | Graphics.TOP);

        // Texting
        g.drawString("Press fire / 5", this.getWidth() / 2, this.getHeight() - 30, Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("to roll the dice", this.getWidth() / 2, this.getHeight() - 10, Graphics.HCENTER | Graphics.BASELINE);

    }

    public void keyReleased(int keyCode) {
        // Only keys the device maps to the FIRE game action trigger a roll.
        if (this.getGameAction(keyCode) == FIRE) {
            diceResult = dice.rollDice();
            repaint();
        }
    }

}
