/*
 * Stand-in for the PDF viewer library (com.github.barteksc.pdfviewer.scroll): the default page
 * handle, which here shows nothing of its own.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {

	public DefaultScrollHandle(Context context) {
	}
}
