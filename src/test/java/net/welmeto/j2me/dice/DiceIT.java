/*
 * Starts the suite jar named by the dice.jar system property in a headless MicroEmulator before
 * each test, then drives the running MIDlet through DisplayAccess by releasing keys, choosing
 * commands and painting onto an off-screen image. Each test that acts through the display calls
 * drain() before asserting, so queued events and repaints have finished. spyOnRolls replaces the
 * canvas's private dice field with a proxy that records every value it returns, so tests can check
 * whether an action rolled. The last test calls DiceController directly.
 */
package net.welmeto.j2me.dice;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts the suite jar in MicroEmulator with no display and drives it as the phone would. */
public class DiceIT {
    /**
     * Set again by startSuite for every test, from the MIDlet that Headless has just started.
     */
    private DisplayAccess display;

    @Before
    public void startSuite() throws Exception {
        Headless.main(new String[] {System.getProperty("dice.jar")});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Starting the suite queues the first screen change and paint, and drain lets them run so
        // getCurrent returns the canvas.
        drain();
    }

    @Test
    public void startShowsFaceAndText() {
        Displayable canvas = display.getCurrent();
        assertEquals(DiceCanvas.class.getName(), canvas.getClass().getName());
        assertEquals("[Exit, About]", labels().toString());

        // Paints the current screen into an image of the canvas's size so its pixels can be read
        // back.
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        display.paint(screen.getGraphics());
        int[] face = new int[1];
        int[] textRow = new int[canvas.getWidth()];
        // Reads one pixel at the middle column, row 30 + 24 = 54, and the next line reads the
        // whole row 12 pixels above the bottom. The alpha byte is masked off before comparing.
        screen.getRGB(face, 0, 1, canvas.getWidth() / 2, 30 + 24, 1, 1);
        screen.getRGB(textRow, 0, textRow.length, 0, canvas.getHeight() - 12, textRow.length, 1);
        assertEquals("the blank face", 0xCCCCCC, face[0] & 0xFFFFFF);
        boolean text = false;
        // Passes if any pixel in that row is black.
        for (int rgb : textRow) {
            text |= (rgb & 0xFFFFFF) == 0;
        }
        assertTrue("text drawn", text);
    }

    @Test
    public void onlyFireRollsAgain() throws Exception {
        Canvas canvas = (Canvas) display.getCurrent();
        List<Object> rolls = spyOnRolls(canvas);

        // Releasing the number key 4 must not roll. drain lets the key event run before the rolls
        // are counted.
        display.keyReleased(Canvas.KEY_NUM4);
        drain();
        assertEquals("no roll on '4'", 0, rolls.size());

        // getKeyCode maps the FIRE game action to the key code this device uses for it.
        display.keyReleased(canvas.getKeyCode(Canvas.FIRE));
        drain();
        assertEquals(1, rolls.size());
        int face = (Integer) rolls.get(0);
        assertTrue(face >= 1 && face <= 6);
    }

    @Test
    public void aboutOpensHelpScreen() throws Exception {
        choose("About");
        drain();
        Form help = (Form) display.getCurrent();
        assertEquals(HelpScreen.class.getName(), help.getClass().getName());
        assertEquals("About Dice", help.getTitle());
        assertNotNull(((ImageItem) help.get(0)).getImage());
        assertTrue(((StringItem) help.get(1)).getText().startsWith("You can roll the dice"));
        assertEquals("[Back]", labels().toString());
    }

    @Test
    public void backReturnsToSameCanvas() throws Exception {
        Displayable canvas = display.getCurrent();
        List<Object> rolls = spyOnRolls((Canvas) canvas);
        choose("About");
        drain();
        choose("Back");
        drain();
        assertSame(canvas, display.getCurrent());
        assertEquals("the face shown is kept", 0, rolls.size());
    }

    @Test
    public void exitDestroysMidlet() {
        choose("Exit");
        // There is no drain here, so the MIDlet must already be replaced when commandAction
        // returns.
        assertNotEquals(Dice.class.getName(), MIDletBridge.getCurrentMIDlet().getClass().getName());
    }

    @Test
    public void rollDiceGivesEachOfOneToSix() {
        DiceController controller = new DiceController();
        // Index 0 is never set because faces start at 1. The expected string needs index 0 false
        // and indexes 1 to 6 all true.
        boolean[] seen = new boolean[7];
        for (int i = 0; i < 600; i++) {
            int face = controller.rollDice();
            assertTrue(face >= 1 && face <= 6);
            seen[face] = true;
        }
        assertEquals("[false, true, true, true, true, true, true]", Arrays.toString(seen));
    }

    private List<String> labels() {
        List<String> labels = new Vector<String>();
        // Labels keep the order in which the current UI lists its commands, so a label's index is
        // also its command's index for choose.
        for (Object command : display.getCurrentUI().getCommandsUI()) {
            labels.add(((CommandUI) command).getCommand().getLabel());
        }
        return labels;
    }

    /** Chooses a command as a soft key does; the screen it sets is shown after drain(). */
    private void choose(String label) {
        // An unknown label gives indexOf -1, and get(-1) throws.
        CommandUI command = (CommandUI) display.getCurrentUI().getCommandsUI().get(labels().indexOf(label));
        display.commandAction(command.getCommand(), display.getCurrent());
    }

    /** Waits until the events queued so far, and the paints they asked for, have run. */
    private void drain() throws InterruptedException {
        // The first callSerially runs only after the events already queued. Repaints those events
        // request may queue behind it, so a second pass waits for them too.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            display.getDisplay().callSerially(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }

    /** Records each value that the canvas's own controller rolls. */
    private static List<Object> spyOnRolls(Canvas canvas) throws Exception {
        // getDeclaredField looks only at the canvas's concrete class, so the field must be
        // declared there and not in a superclass.
        Field field = canvas.getClass().getDeclaredField("dice");
        field.setAccessible(true);
        Object controller = field.get(canvas);
        List<Object> rolls = new Vector<Object>();
        // Proxy needs the field's declared type to be an interface. Every call, not only rollDice,
        // is forwarded to the original controller and its result recorded.
        field.set(canvas, Proxy.newProxyInstance(field.getType().getClassLoader(), new Class[] {field.getType()}, (proxy, method, args) -> {
            Object face = method.invoke(controller, args);
            rolls.add(face);
            return face;
        }));
        return rolls;
    }
}
