/*
 * Shows a modal progress dialog with a title and a 0–100 progress bar. Callers set the title
 * before the dialog's view is created, because onCreateView reads it only once. Progress updates
 * sent before the view exists are dropped. If both a resource id and a string are set, the string
 * wins because it is applied second.
 */
package com.bravera.kudroneII.transplantM.common.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravera.kudroneII.R;

public class NotificationProgressFragment extends DialogFragment {
	private View root;
	private TextView tv_title;
	private int text;
	private String sText;
	private ProgressBar progressBar;
	private ResultHandler resultHandler;
	private boolean isShow;
	public static boolean exit = false;
	
	public interface ResultHandler{
		public abstract void process();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.notification_progress, container,false);
		init();
		// A resource id of 0 means none was set, so the layout's default title stays.
		if (text != 0) {
			tv_title.setText(text);
		}
		if (sText != null ) {
			tv_title.setText(sText);
		}
		return root;
	}
	public void setContent(int text) {
		this.text = text;
	}
	public int getText() {
		return text;
	}
	
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public void setContent(String text) {
		this.sText = text;
	}
	private void init() {
		tv_title = (TextView)root.findViewById(R.id.title);
		
		progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
		// The cap of 100 lets callers pass percentages directly; for example, setProgressBar(40)
		// fills 40% of the bar.
		progressBar.setMax(100);
	}
	
	public void setProgressBar(int progress){
	    	// progressBar stays null until onCreateView runs init, so earlier progress values are
	    	// lost rather than queued.
	    	if(progressBar != null){
	    		progressBar.setProgress(progress);
	    	}
	    }
	
	public void setResultHandler(ResultHandler resultHandler){
		this.resultHandler = resultHandler;
	}
}
