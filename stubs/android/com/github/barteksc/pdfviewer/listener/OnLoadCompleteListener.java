/*
 * Stand-in for the PDF viewer library (com.github.barteksc.pdfviewer.listener): the document is
 * loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
	void loadComplete(int nbPages);
}
