/*
 * Embeds the iteration window in a web page. init builds a KvadratiskGUI frame, fills its palette
 * from the colors parameter, and adds a single button whose press calls doMyDisplay to open the
 * frame and draw. The palette must be filled before any press, because doMyDisplay indexes it.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class KvadratiskApplet extends Applet implements ActionListener{

    KvadratiskGUI gui;
    Button btnShow = new Button("Visa ");

    public void actionPerformed(ActionEvent ae){
        gui.doMyDisplay();
    }

    public void init() {
        gui = new KvadratiskGUI("Kvadratisk iterator");
        gui.setSize(600, 600);

        // Without a ButtonCaption parameter the button keeps its built-in label.
        String s = getParameter("ButtonCaption");
        if (s != null)
            btnShow.setLabel(s);

        String colors = getParameter("colors");
        if (colors == null) colors = "ff0000,00ff00,0000ff";
        // Each entry is parsed as a base-16 RGB value, one palette slot per entry. A malformed
        // entry throws NumberFormatException and aborts init.
        String[] hexColors = colors.split(",");
        gui.palette = new Color[hexColors.length];
        for (int i = 0; i < gui.palette.length; i++)
            gui.palette[i] = new Color(Integer.parseInt(hexColors[i], 16));

        btnShow.addActionListener(this);
        add(btnShow);
    }

    /**
     * Rows are name, value format and description, describing the two parameters read in init.
     */
    public String[][] getParameterInfo(){
        String colordata = "hhhhhh,hhhhhh,...";
        String colorinfo = "a comma-separated list of hex-numbers for the colors used for drawing";
        String[][] s = {{"colors", colordata, colorinfo},
                        {"ButtonCaption", "String", "text on this applets button"}};
        return s;
    }
}
