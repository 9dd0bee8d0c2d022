/*
 * Declares the exit operation, plus a shared Exit command for implementers.
 */
package net.welmeto.j2me.dice;

import javax.microedition.lcdui.Command;

/**
 * 
 * @description Exit Actions Interface
 * 
 */
public interface IExitActions {
    public final static Command EXIT = new Command("Exit", Command.EXIT, 1);

    public void exitApp();
}
