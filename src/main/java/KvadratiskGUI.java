/*
 * Main window for exploring the iteration x -> a*x*(1-x). Text fields and scrollbars set a and x0.
 * Two canvases in a CardLayout show a cobweb diagram and a time series, and a text area logs every
 * iterate. Buttons step once, run 50 steps on a separate thread, clear, switch views or open an
 * about dialog. The palette must be set before doMyDisplay or resetValues, since both index it
 * with colorIndex. Labels come from a resource bundle loaded in the constructor.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class KvadratiskGUI extends Frame implements AdjustmentListener,ActionListener,WindowListener,Runnable,FocusListener{



    /**
     * Static, so it is shared by every instance and reloaded by each constructor.
     */
    protected static ResourceBundle res;

    KvadratiskCanvas can;
    KvadratiskCanvas2 can2;
    Button btnOne, btnPlay, btnToggle, btnClear, btnAbout;
    Label lblA, lblX0;
    TextField tfA, tfX0;

    Scrollbar sbA, sbX0;
    Panel pBtn, pCan;
    TextArea ta;
    CardLayout cards;
    Panel pStatus = new Panel();
    Label lbl1 = new Label();
    Label lbl2 = new Label();

    Color[] palette;
    int colorIndex = 0;

    public KvadratiskGUI(String titel){
	super(titel);
	addWindowListener(this);
    // A missing bundle ends the whole process with status 1.
    try{
    	res = ResourceBundle.getBundle("KvadratiskResource",Locale.getDefault());
    }
    catch(MissingResourceException e){
    	System.err.println(e.getMessage());
    	System.exit(1);
    }

    setTitle(res.getString("TITLE"));
    btnAbout = new Button(res.getString("ABOUT"));
    btnAbout.addActionListener(this);
	btnOne = new Button(res.getString("SHOW_ONE"));
	btnPlay = new Button(res.getString("SHOW_50"));
	btnToggle = new Button(res.getString("TOGGLE"));
	btnClear = new Button(res.getString("CLEAR_GRAPH"));
	// Scrollbar units are hundredths. For sbA, 280 means a = 2.8, and the reachable values
	// 100..400 (maximum minus visible amount) give a = 1.0..4.0, matching the clamp in focusLost.
	// sbX0 reaches 0..100, giving x0 = 0.0..1.0.
	sbA = new Scrollbar(Scrollbar.HORIZONTAL, 280, 5, 100, 405);
	sbX0 = new Scrollbar(Scrollbar.HORIZONTAL, 20, 5, 0, 105);
	btnOne.addActionListener(this);
	btnPlay.addActionListener(this);
	btnToggle.addActionListener(this);
    btnClear.addActionListener(this);
	sbA.addAdjustmentListener(this);
	sbX0.addAdjustmentListener(this);
	lblA = new Label("a = ");
	lblX0 = new Label("x0 = ");
	// The text fields are the source of truth: every reset parses a and x0 from them.
	tfA = new TextField("2.8");							
	tfX0 = new TextField("0.2");
	tfA.addFocusListener(this);
	tfX0.addFocusListener(this);
	ta = new TextArea();	
	pBtn = new Panel();
	pCan = new Panel();
	can = new KvadratiskCanvas(this);
	can2 = new KvadratiskCanvas2(this);
	cards = new CardLayout();
	setResizable(false);
	doMyLayout();
    }
    public void doMyLayout(){
    	pBtn.setLayout(new GridLayout(0, 1, 4, 4));
    	pBtn.add(lblA); pBtn.add(tfA); pBtn.add(sbA);
    	pBtn.add(lblX0); pBtn.add(tfX0); pBtn.add(sbX0);
    	pBtn.add(new Label("")); pBtn.add(btnOne);
    	pBtn.add(btnPlay); pBtn.add(new Label(""));
    	pBtn.add(btnClear); pBtn.add(new Label(""));
    	pBtn.add(btnToggle); pBtn.add(btnAbout);
    	pStatus.setLayout(new GridLayout(1, 0, 2, 2));
    	pStatus.add(lbl1);
    	pStatus.add(lbl2);
    	setLayout(new BorderLayout());
    	add(ta, BorderLayout.SOUTH);
    	add(pBtn, BorderLayout.EAST);
    	add(pStatus, BorderLayout.NORTH);
    	pCan.setLayout(cards);
    	// CardLayout shows the first card added, so the time series is visible at start.
    	pCan.add(can2,"2");
    	pCan.add(can, "1");
    	add(pCan, BorderLayout.CENTER);   	
    }
    public void doOutput(String s){
    	ta.append("\n" + s);
    }

    public void clearOutput(){
    	ta.setText("");
    }
    
    public void doMyDisplay(){
    	// Non-numeric text here throws NumberFormatException, since nothing catches it.
    	can.setParams(Double.parseDouble(tfX0.getText()), Double.parseDouble(tfA.getText()));
		can2.setParams(Double.parseDouble(tfX0.getText()), Double.parseDouble(tfA.getText()));
		// The frame is shown before initiate, because initiate needs sized, displayable canvases
		// to create their offscreen images.
		setVisible(true);
	can.initiate();
	can.initDrawing();
	can2.initiate();
    can.setColor(palette[colorIndex]);
    can2.setColor(palette[colorIndex]);
    }
    public static void main(String[] args) {
	KvadratiskGUI gui = new KvadratiskGUI("Kvadratisk iterator");
	// With no arguments the palette is red, green and blue; otherwise each argument is parsed as a
	// hex RGB color.
	if(args.length == 0){
	    gui.palette = new Color[3];
	    gui.palette[0] = Color.red;
	    gui.palette[1] = Color.green;
	    gui.palette[2] = Color.blue;
	}
	else {
	    gui.palette = new Color[args.length];
	    for(int i = 0; i < gui.palette.length; i++)
		gui.palette[i] = new Color(Integer.parseInt(args[i], 16));
	}
	gui.setSize(600, 600);
	gui.doMyDisplay();

    }

    public void setStatus(String s1,String s2){
	lbl1.setText(s1);
	lbl2.setText(s2);
    }

    /**
     * Set by any scrollbar move and consumed by the next step or play press, which then restarts
     * with a new color.
     */
    boolean adjustmentIsChanged = false;
    Thread animator;


    public void adjustmentValueChanged(AdjustmentEvent aje){
	if (aje.getSource() == sbA){
	    // Keeps the text field in step with the scrollbar, e.g. value 280 becomes "2.8".
	    tfA.setText(""+ sbA.getValue()/100.0);
	}
	else if (aje.getSource() == sbX0){
	    tfX0.setText(""+ sbX0.getValue()/100.0);
	}
	adjustmentIsChanged = true;
    }

    public void focusGained(FocusEvent fe){}

    /**
     * Validates and clamps the edited value, moves the matching scrollbar, then restarts both
     * canvases. On a parse error it only logs the message and changes nothing.
     */
    public void focusLost(FocusEvent fe){
	if (fe.getSource() == tfA){
	    double temp;
	    try{
	    	temp = Double.parseDouble(tfA.getText());}
	    catch(NumberFormatException e){
	    	doOutput(e.getLocalizedMessage());
	    	return;
	    }
	    // Clamps a to 1.0..4.0; for example, 5 becomes 4.0 and sbA becomes 400.
	    if (temp > 4.0) {
	    	temp = 4.0;
	    	tfA.setText("4.0");
	    }
	    if (temp < 1.0) {
	    	temp = 1.0;
	    	tfA.setText("1.0");
	    }

	    // The cast truncates, so 2.857 sets the scrollbar to 285.
	    sbA.setValue((int)(temp*100));
	    resetValues();
	}
	else if (fe.getSource() == tfX0){
	    double temp;
	    try{
	    	temp = Double.parseDouble(tfX0.getText());}
	    catch(NumberFormatException e){
	    	doOutput(e.getMessage());
	    	return;
	    }
	    if (temp > 1.0) {
	    	temp = 1.0;
	    	tfX0.setText("1.0");
	    }
	    if (temp < 0.0)
	    {
	    	temp = 0.0;
	    	tfX0.setText("0.0");
	    }

	    sbX0.setValue((int)(temp*100));
	    resetValues();
	}

    }

    public void actionPerformed(ActionEvent ae){
	if ((ae.getSource() == btnOne || ae.getSource() == btnPlay) && adjustmentIsChanged) {
	    adjustmentIsChanged = false;
	    // Cycles through the palette, so with three colors index 2 wraps to 0.
	    colorIndex = (colorIndex+1)%palette.length;
	    resetValues();
	}
	if (ae.getSource() == btnOne){
		double xn = can.nextPoint();
		can2.nextPoint();
	    // The log shows the new iterate labelled with the cobweb canvas's step count, e.g. "x1 =
	    // 0.448".
	    doOutput("x" + can.counter +" = "+xn);
	}
	else if (ae.getSource() == btnPlay){
	    // Inputs stay disabled while the animator thread runs; run re-enables them when it ends.
	    disableInput();
	    animator = new Thread(this);
	    animator.start();
	}
	else if(ae.getSource() == btnToggle)
		cards.next(pCan);
	else if(ae.getSource() == btnClear){
		// Interrupting ends run's loop, either through the flag check or through the sleep's
		// exception.
		if(animator != null){
			animator.interrupt();
			animator = null;
		}
		// Wipes both images before resetValues redraws the background curves.
		clearCanvases();
		resetValues();
	}
	else if(ae.getSource() == btnAbout)
		new AboutDialog(this).setVisible(true);
    }

    void clearCanvases(){
	can.clear();
	can2.clear();
    }

    /**
     * Both canvases restart from the current text values with the current color, and the log is
     * emptied. Already drawn iterates stay on the images unless clearCanvases ran first.
     */
    void resetValues(){
	can.setParams(
	          Double.parseDouble(tfX0.getText()),
                  Double.parseDouble(tfA.getText()));
	can.initDrawing();
	can.setColor(palette[colorIndex]);
	can2.setParams(Double.parseDouble(tfX0.getText()),
		       Double.parseDouble(tfA.getText()));
	can2.initDrawing();
	can2.setColor(palette[colorIndex]);
	clearOutput();
    }

    void disableInput(){
	sbA.setEnabled(false); sbX0.setEnabled(false);
	tfA.setEnabled(false); tfX0.setEnabled(false);
    }

    void enableInput(){
	sbA.setEnabled(true); sbX0.setEnabled(true);
	tfA.setEnabled(true); tfX0.setEnabled(true);
    }

    /**
     * Runs on the animator thread for up to 50 steps, pausing 20 ms after each.
     */
    public void run(){
	int count = 0; 
	double xn;
	while(!Thread.currentThread().isInterrupted() && count < 50){
	    xn = can.nextPoint();
	    can2.nextPoint();
	    count ++; doOutput("x" + can.counter +" = "+xn);
	    try{
		Thread.sleep(20);
	    }
	    catch(InterruptedException e){
		// Sleep clears the interrupt flag when it throws, so the loop is left explicitly here.
		enableInput();
		break;
	    }
	}
	enableInput();
    }

    /**
     * Releases the frame and then ends the process with status 0.
     */
    public void windowClosing(WindowEvent we){
    	this.dispose();
    	try{
    		System.exit(0);
    	}
    	catch(Exception e){}
    }

    public void windowActivated(WindowEvent we){}

    public void windowClosed(WindowEvent we){}

    public void windowDeactivated(WindowEvent we){}

    public void windowDeiconified(WindowEvent we){}

    public void windowIconified(WindowEvent we){}

    public void windowOpened(WindowEvent we){}

}
