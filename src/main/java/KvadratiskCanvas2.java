/*
 * Plots the same iteration as a time series: the horizontal axis is the step number n across
 * -1..51, and the vertical axis is the value. It draws no background curves, and each step joins
 * consecutive values with a segment.
 */
import java.awt.event.MouseEvent;

public class KvadratiskCanvas2 extends KvadratiskCanvas{
	public KvadratiskCanvas2(KvadratiskGUI parent){
		super(parent);
		yMax = 1.0; yMin = 0.0; xMax = 51.0; xMin = -1.0;
	}

	public void initiate(){
		super.initiate();
		n = 0;
	}

	protected void setParams(double xn, double a){
		super.setParams(xn, a);
		n = 0;
	}

	/**
	 * Step index for the time series, set back to zero by initiate and setParams.
	 */
	int n = 0;

	void initDrawing(){}

	public void setPoint(double x, double y){
		int xl = (int)(myWidth*(x-xMin)/(xMax-xMin));
		int yl = (int)(myHeight - myHeight*(y-yMin)/(yMax-yMin));
		g.fillRect(xl-1,yl-1,3,3);
		repaint();
	}

	public double nextPoint(){
		double temp = xn;
		xn = a*xn*(1.0 - xn);
		// From (n, x_n) to (n+1, x_{n+1}). For example, step 0 with x 0.2 and a = 2.8 joins (0,
		// 0.2) to (1, 0.448).
		drawLine(n, temp, n+1, xn);
		n++;
		return xn;
	}

	public void mouseMoved(MouseEvent me){
		double temp = getPoint_x(me.getX());
		// show the step index only when the pointer is near an integer n
		if (Math.abs(temp - Math.round(temp)) < 0.25)
			parent.setStatus("n=" + Math.round(temp), "a=" + getPoint_y(me.getY()));
		else
			parent.setStatus("", "a=" + getPoint_y(me.getY()));
	}
}
