/*
 * Draws a cobweb diagram of the map x -> a*x*(1-x) into an offscreen image, which paint copies to
 * the screen. initiate must run after the canvas is sized and displayable, since g and offScreen
 * stay null until then. setParams sets a new start value and parameter. Each nextPoint call then
 * computes one iterate and draws its vertical and horizontal segments. Mouse motion reports the
 * pointer's world coordinates to the owning frame's status labels.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class KvadratiskCanvas extends Canvas implements MouseMotionListener{

	/**
	 * Number of iterations since the last setParams; the frame prints it as the subscript of each
	 * logged value.
	 */
	int counter = 0;
	double xn;
	double a;

	double x0;
	double y0 = 0.0;

	KvadratiskGUI parent;
	Graphics g;
	Image offScreen;

	/**
	 * Drawable size in pixels, which is 10 less than the component in each direction.
	 */
	int myWidth,myHeight;

	/**
	 * World window mapped onto the drawable area; subclasses replace it in their constructor.
	 */
	double yMax=1.0, yMin=0.0, xMax=1.0, xMin=0.0;

	public KvadratiskCanvas(KvadratiskGUI parent){
		this.parent = parent;
		addMouseMotionListener(this);
	}

	public void initiate(){
		myWidth = getWidth() - 10;
		myHeight = getHeight() - 10;
		offScreen = createImage(myWidth + 10, myHeight + 10);
		g = offScreen.getGraphics();
		g.setColor(Color.black);
		initDrawing();
	}

	public void setColor(Color color){
		g.setColor(color); 
	}
	
	protected void setParams(double xn, double a) {
		this.xn = xn;
		this.a = a;
		x0 = this.xn;
		y0 = 0.0;
		counter = 0;
	}

	void initDrawing(){
		// Remembers the current drawing color so the black background curves don't change the
		// color used for iterates.
		Color c = g.getColor();
		setColor(Color.black);
      
		// The diagonal y = x, which the cobweb's horizontal segments meet.
		drawLine(0.0, 0.0, 1.0, 1.0);
		double prevY = 0, prevX = 0;
		// parabola y = a*x*(1-x) as 100 line segments
		for (int i = 1; i <= 100; i++){
			double x = i/100.0;
			double y = a*x*(1.0 - x);
			drawLine(x, y, prevX, prevY);
			prevX = x;
			prevY = y;
		}

		setColor(c);
	}

	public void drawLine(double xx0, double yy0, double x1, double y1){
		// World to pixel mapping, with y flipped so yMin is at the bottom. With myWidth 580 and x
		// 0.5, xInt1 = 290.
		int xInt1 = (int)(myWidth*(x1-xMin)/(xMax-xMin));
		int yInt1 = (int)(myHeight - myHeight*(y1-yMin)/(yMax-yMin));
		int xInt0 = (int)(myWidth*(xx0-xMin)/(xMax-xMin));
		int yInt0 = (int)(myHeight - myHeight*(yy0-yMin)/(yMax-yMin));
		g.drawLine(xInt0,yInt0,xInt1,yInt1);
		repaint();
	}

  	public void setPoint(double x, double y){
	int xl = (int)(myWidth*(x-xMin)/(xMax-xMin));
	int yl = (int)(myHeight*(y-yMin)/(yMax-yMin));
	g.fillRect(xl, yl, 1, 1);
	repaint();
	}   	

	public double getPoint_x(double x){
		// Inverse of the x mapping in drawLine, used for mouse coordinates.
		return (x*(xMax-xMin)/myWidth+xMin);
	}

	public double getPoint_y(double y){
		// With the default 0..1 window, pixel 0 gives 1.0 and pixel myHeight gives 0.0, so the top
		// reads as the highest value.
		return 1.0-(y*(yMax-yMin)/myHeight-yMin);
	}

	public double nextPoint(){
		// Draws a vertical segment from (x0, y0) up to the curve, then a horizontal segment to the
		// diagonal. With a = 2.8 and x 0.2, xn becomes 0.448. The first step starts at y0 = 0, so
		// it rises from the axis.
		x0=xn;
		xn = a*xn*(1.0 - xn);
		drawLine(x0, y0, x0, xn);
		drawLine(x0, xn, xn, xn);
		y0 = xn;
		counter ++;
		return y0;
	}

	public void mouseDragged(MouseEvent me){}

	public void mouseMoved(MouseEvent me){
		parent.setStatus("x="+getPoint_x(me.getX()),"y="+getPoint_y(me.getY()));
	}

	public void clear(){
		offScreen.getGraphics().clearRect(0,0,offScreen.getWidth(this),offScreen.getHeight(this));
		repaint();
	}

	public void paint(Graphics g){
		g.drawImage(offScreen,0,0,this);
	}

	/**
	 * Overridden to skip the default background clear, so repaints only copy the offscreen image.
	 */
	public void update(Graphics g){
		paint(g);
	}
}
