/*
 * Runs the dice app as a MIDlet: the constructor builds the dice canvas and attaches Exit and
 * About, startApp shows it, and commandAction switches between the canvas and a help form with
 * Back, or ends the app.
 */
package net.welmeto.j2me.dice;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * 
 * @description Dice MIDlet Main Class
 * 
 */
public class Dice extends MIDlet implements IExitActions, CommandListener {
    /**
     * Set in startApp, before which no screen is shown, so commandAction can rely on it.
     */
    private Display display;
    private DiceCanvas diceCanvas;
    private Command exitCommand = new Command("Exit", Command.EXIT, 1);
    /**
     * Attached only to each help form; it returns to the same canvas, so the last roll stays
     * shown.
     */
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private Command aboutCommand = new Command("About", Command.SCREEN, 5);

    protected static String APP_NAME = "Dice";

    public Dice() {
        diceCanvas = new DiceCanvas();
        diceCanvas.addCommand(exitCommand);
        diceCanvas.addCommand(aboutCommand);
        diceCanvas.setCommandListener(this);
    }

    protected void startApp() throws MIDletStateChangeException {
        display = Display.getDisplay(this);
        display.setCurrent(diceCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void exitApp() {
        destroyApp(true);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            exitApp();
        }
        if (c == aboutCommand) {
            // A new form is built on every About press, so its logo image is loaded again each
            // time.
            HelpScreen helpScreen = new HelpScreen();
            helpScreen.addCommand(backCommand);
            helpScreen.setCommandListener(this);
            display.setCurrent(helpScreen);
        }
        if (c == backCommand) {
            display.setCurrent(diceCanvas);
        }
    }
}
