/*
 * Callback interface whose single method receives a text message.
 */
package com.bravera.kudroneII.transplantM.controlHandler;

public interface ClientController {
	public void upData(String message);

}
