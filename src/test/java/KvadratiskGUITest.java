/*
 * Tests the main window by calling its listener methods directly with hand-built events instead of
 * real input. Each test opens the program through main, takes the newest frame as its window and
 * disposes it afterwards. Helpers press buttons, commit a text field by sending a lost-focus
 * event, split the text area into printed lines and count the pixels of one colour in a canvas's
 * offscreen image. Together the tests check the printed iterates and their drawings, the animation
 * thread, input clamping and the window's controls.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;

public class KvadratiskGUITest {

	KvadratiskGUI gui;

	static KvadratiskGUI start(String... args){
		KvadratiskGUI.main(args);
		Frame[] frames = Frame.getFrames();
		// The newest frame is taken to be the window that main has just opened.
		return (KvadratiskGUI)frames[frames.length - 1];
	}

	@After
	public void close(){
		gui.dispose();
	}

	/**
	 * Scans every pixel of the canvas's offscreen buffer, which is cast to BufferedImage, and
	 * counts exact RGB matches, so only pure colour pixels count.
	 */
	static int count(KvadratiskCanvas c, Color color){
		BufferedImage img = (BufferedImage)c.offScreen;
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == color.getRGB()) n++;
		return n;
	}

	void press(Object source){
		gui.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
	}

	/**
	 * The text is set first and focusLost is called afterwards, because the window reads a field's
	 * value when focus leaves it.
	 */
	void leave(TextField field, String text){
		field.setText(text);
		gui.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	String[] lines(){
		// trim drops the trailing newline, so n printed values give n entries, while an empty area
		// still gives one empty entry.
		return gui.ta.getText().trim().split("\n");
	}

	@Test
	public void startShowsBundleLabelsAndPalette(){
		gui = start("ff00ff", "008080");
		assertTrue(gui.isVisible());
		assertEquals("Kvadratisk iterator", gui.getTitle());
		assertEquals(KvadratiskGUI.res.getString("SHOW_ONE"), gui.btnOne.getLabel());
		assertArrayEquals(new Color[]{new Color(0xff00ff), new Color(0x008080)}, gui.palette);
		gui.dispose();
		gui = start();
		assertArrayEquals(new Color[]{Color.red, Color.green, Color.blue}, gui.palette);
	}

	@Test
	public void stepDrawsBothViewsAndPrintsValue(){
		gui = start();
		press(gui.btnOne);
		press(gui.btnOne);
		String[] l = lines();
		assertEquals(2, l.length);
		// With the start values these tests imply, x0 = 0.2 and a = 2.8, x1 = 2.8·0.2·0.8 ≈ 0.448,
		// and floating-point error makes only a prefix check possible.
		assertTrue(l[0].startsWith("x1 = 0.44799"));
		// substring(5) skips "x2 = "; the next iterate is 2.8·0.448·0.552 = 0.6924288.
		assertEquals(0.6924288, Double.parseDouble(l[1].substring(5)), 1e-12);
		assertTrue(count(gui.can, Color.red) > 0);
		assertTrue(count(gui.can2, Color.red) > 0);
	}

	@Test
	public void fiftyStepsRunOnThreadWithInputDisabled() throws Exception{
		gui = start();
		press(gui.btnPlay);
		assertFalse(gui.tfA.isEnabled() || gui.sbX0.isEnabled());
		// join waits until the thread has run all 50 steps before input and output are checked.
		gui.animator.join();
		assertTrue(gui.tfA.isEnabled() && gui.sbX0.isEnabled());
		assertEquals(50, lines().length);
		assertTrue(lines()[49].startsWith("x50 = "));
	}

	@Test
	public void toggleSwitchesToCobwebWithDiagonalAndParabola(){
		gui = start();
		assertTrue(gui.can2.isVisible() && !gui.can.isVisible());
		press(gui.btnToggle);
		assertTrue(gui.can.isVisible() && !gui.can2.isVisible());
		BufferedImage img = (BufferedImage)gui.can.offScreen;
		int mid = gui.can.myHeight / 2;
		// The centre pixel of the cobweb view lies on the black diagonal y = x.
		assertEquals(Color.black.getRGB(), img.getRGB(gui.can.myWidth / 2, mid));
		// parabola top at x = 1/2: y = a/4 = 0.7
		assertEquals(Color.black.getRGB(), img.getRGB(gui.can.myWidth / 2, (int)(gui.can.myHeight * 0.3)));
	}

	@Test
	public void clearStopsAnimationEmptiesViewsAndRestarts() throws Exception{
		gui = start();
		press(gui.btnOne);
		press(gui.btnClear);
		assertEquals("", gui.ta.getText());
		assertEquals(0, count(gui.can, Color.red) + count(gui.can2, Color.red));
		assertTrue(count(gui.can, Color.black) > 0);
		press(gui.btnOne);
		assertTrue(lines()[0].startsWith("x1 = 0.44799"));
		KvadratiskCanvas c = gui.can2;
		// After a clear, the first point of the time-series view is again x0 = 0.2, drawn in red
		// at the column for n = 0 (1/52 of the width) and 0.2 of the height up from the bottom.
		assertEquals(Color.red.getRGB(), ((BufferedImage)c.offScreen).getRGB(c.myWidth / 52, (int)(c.myHeight - c.myHeight * 0.2)));

		press(gui.btnPlay);
		Thread animator = gui.animator;
		// Clearing during the animation drops the thread reference at once, and the old thread
		// then has up to 500 ms to stop and re-enable input.
		press(gui.btnClear);
		assertNull(gui.animator);
		animator.join(500);
		assertFalse(animator.isAlive());
		assertTrue(gui.tfA.isEnabled());
	}

	@Test
	public void typedParametersAreClampedOrReported(){
		gui = start();
		// Out-of-range values are clamped, and the scrollbars follow at 100 units per 1.0, so 5
		// becomes 4.0 (400) and -1 becomes 0.0 (0).
		leave(gui.tfA, "5");
		assertEquals("4.0", gui.tfA.getText());
		assertEquals(400, gui.sbA.getValue());
		leave(gui.tfX0, "-1");
		assertEquals("0.0", gui.tfX0.getText());
		assertEquals(0, gui.sbX0.getValue());
		// An a below 1 is raised to 1.0, so with x0 = 0.5 the next step gives 1·0.5·0.5 = 0.25.
		leave(gui.tfA, "0.5");
		assertEquals("1.0", gui.tfA.getText());
		leave(gui.tfX0, "0.5");
		assertEquals(50, gui.sbX0.getValue());
		press(gui.btnOne);
		assertTrue(lines()[0].endsWith(" = 0.25"));

		// Text that cannot be parsed is echoed into the text area, and the a scrollbar keeps its
		// last valid value of 1.0, which is 100.
		leave(gui.tfA, "abc");
		assertTrue(gui.ta.getText().contains("abc"));
		leave(gui.tfX0, "xyz");
		assertTrue(gui.ta.getText().contains("xyz"));
		assertEquals(100, gui.sbA.getValue());
	}

	@Test
	public void scrollbarSetsFieldAndNextStepRestartsInNextColour(){
		gui = start();
		press(gui.btnOne);
		gui.sbA.setValue(350);
		// The handler is called directly with 350, which the field shows as 3.5.
		gui.adjustmentValueChanged(new AdjustmentEvent(gui.sbA, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 350));
		assertEquals("3.5", gui.tfA.getText());
		// Changing a restarts the run, so the next step is x1 again, 3.5·0.2·0.8 = 0.56, drawn in
		// the second palette colour, green.
		press(gui.btnOne);
		assertEquals(1, lines().length);
		assertEquals(3.5 * 0.2 * 0.8, Double.parseDouble(lines()[0].substring(5)), 1e-12);
		assertTrue(count(gui.can, Color.green) > 0);
		press(gui.btnOne);
		assertEquals(2, lines().length);
	}

	@Test
	public void pointerShowsCoordinatesInStatusBar(){
		gui = start();
		KvadratiskCanvas c = gui.can;
		// The bottom-right corner of the cobweb view reads as x = 1 and y = 0.
		c.mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, c.myWidth, c.myHeight, 0, false));
		assertEquals("x=1.0", gui.lbl1.getText());
		assertEquals("y=0.0", gui.lbl2.getText());
		c = gui.can2;
		// In the time-series view, 11/52 of the width is the column for n = 10, and half a column
		// further right shows no n.
		int x = c.myWidth * 11 / 52;
		c.mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, x, 0, 0, false));
		assertEquals("n=10", gui.lbl1.getText());
		assertEquals("a=1.0", gui.lbl2.getText());
		c.mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, x + c.myWidth / 104, 0, 0, false));
		assertEquals("", gui.lbl1.getText());
	}

	@Test
	public void aboutOpensDialogThatOkAndCloseBoxClose(){
		gui = start();
		press(gui.btnAbout);
		// Each press opens a new dialog, which is found by its index among the window's owned
		// windows.
		AboutDialog d = (AboutDialog)gui.getOwnedWindows()[0];
		assertTrue(d.isVisible());
		d.actionPerformed(new ActionEvent(d.btnOk, ActionEvent.ACTION_PERFORMED, ""));
		assertFalse(d.isDisplayable());
		press(gui.btnAbout);
		d = (AboutDialog)gui.getOwnedWindows()[1];
		d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		assertFalse(d.isDisplayable());
	}

	@Test
	public void closingWindowDisposesItAndExitsWithZero(){
		gui = start();
		int[] status = {-1};
		// checkExit records the status and throws, so System.exit cannot end the test run, while
		// every other permission check passes.
		System.setSecurityManager(new SecurityManager(){
			public void checkPermission(Permission p){}
			public void checkExit(int s){
				status[0] = s;
				throw new SecurityException();
			}
		});
		try{
			gui.windowClosing(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING));
		}
		finally{
			// The security manager is removed in finally so that later tests run without it.
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
		assertFalse(gui.isDisplayable());
	}
}
