/*
 * Builds the About form, whose title is taken from the app name, then adds a centred logo on its
 * own line and a fixed block of text.
 */
package net.welmeto.j2me.dice;

import java.io.IOException;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

/**
 * 
 * @description Help Screen Class
 * 
 */

public class HelpScreen extends Form {
    HelpScreen() {
        super("About " + Dice.APP_NAME);
        // A missing logo resource is rethrown unchecked, so opening About fails rather than
        // showing the form without its image.
        try {
            ImageItem logo = new ImageItem("", Image.createImage("/resources/icon.png"), ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER | ImageItem.LAYOUT_CENTER, "");
            this.append(logo);
        } catch (IOException e) {
            throw new RuntimeException("Unable to load Image: " + e);
        }

        this.append("You can roll the dice using the fire button or the '5' key\n\nDeveloped by Jordan Ellis\nIcons by Morgan Reyes\n\nhttp://www.dicestudio.example/en");
    }
}
