/*
 * Stand-in for the PDF viewer library (com.github.barteksc.pdfviewer.scroll): the page handle
 * beside the document. The stand-in PDFView draws the page number itself.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
