/*
 * Builds a small dialog that shows a centred title and text from the shared resource bundle above
 * an OK button. Pressing the button or the window's close box disposes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AboutDialog extends Dialog implements ActionListener{

	Button btnOk = new Button(KvadratiskGUI.res.getString("OK"));

	public AboutDialog(Frame parent){
		super(parent, KvadratiskGUI.res.getString("ABOUT"));
		add(new Label(KvadratiskGUI.res.getString("TITLE"), Label.CENTER), BorderLayout.NORTH);
		add(new Label(KvadratiskGUI.res.getString("ABOUT_TEXT"), Label.CENTER), BorderLayout.CENTER);
		Panel pBtn = new Panel();
		pBtn.add(btnOk);
		add(pBtn, BorderLayout.SOUTH);
		btnOk.addActionListener(this);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent we){
				dispose();
			}
		});
		// pack must run before setLocationRelativeTo so that the dialog's final size is known when
		// it is centred on its parent.
		pack();
		setLocationRelativeTo(parent);
	}

	public void actionPerformed(ActionEvent ae){
		dispose();
	}
}
