/*
 * Tests the applet's startup through a stub that reads its parameters from a map. The
 * ButtonCaption and colors parameters set the button label and the window's palette. Pressing the
 * button shows the window, and a step then draws in the first palette colour. With no parameters
 * set, the defaults are checked instead.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class KvadratiskAppletTest {

	KvadratiskApplet applet = new KvadratiskApplet();
	Map<String, String> params = new HashMap<>();

	@After
	public void close(){
		// The applet's window is disposed after each test so that no frame outlives that test.
		applet.gui.dispose();
	}

	void init(){
		applet.setStub(new AppletStub(){
			public boolean isActive(){ return true; }
			public URL getDocumentBase(){ return null; }
			public URL getCodeBase(){ return null; }
			// Parameters come only from the map, so any name left unset yields null, and the
			// defaults test sees the applet's fallbacks.
			public String getParameter(String name){ return params.get(name); }
			public AppletContext getAppletContext(){ return null; }
			public void appletResize(int width, int height){}
		});
		applet.init();
	}

	@Test
	public void parametersSetCaptionAndPaletteAndButtonOpensWindow(){
		params.put("ButtonCaption", "Starta");
		// Colours are given as comma-separated six-digit hex RGB values with no prefix.
		params.put("colors", "ff00ff,008080");
		init();
		assertEquals("Starta", applet.btnShow.getLabel());
		assertArrayEquals(new Color[]{new Color(0xff00ff), new Color(0x008080)}, applet.gui.palette);
		assertFalse(applet.gui.isVisible());
		applet.actionPerformed(new ActionEvent(applet.btnShow, ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(applet.gui.isVisible());
		applet.gui.actionPerformed(new ActionEvent(applet.gui.btnOne, ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(KvadratiskGUITest.count(applet.gui.can2, new Color(0xff00ff)) > 0);
	}

	@Test
	public void defaultsWithoutParameters(){
		init();
		assertEquals("Visa ", applet.btnShow.getLabel());
		assertArrayEquals(new Color[]{Color.red, Color.green, Color.blue}, applet.gui.palette);
	}
}
