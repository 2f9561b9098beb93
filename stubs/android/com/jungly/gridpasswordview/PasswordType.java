/*
 * Stand-in for the GridPasswordView library (com.jungly.gridpasswordview): the input type of the
 * code grid. Only the type the app uses.
 */
package com.jungly.gridpasswordview;

public enum PasswordType {
	NUMBER
}
