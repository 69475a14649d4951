/*
 * Passes BaseWebActivity a fixed title and the instructions path, and adds nothing else.
 */
package com.dordario.webactivity;

/**
 * 收徒说明
 */
public class InstructionsActivity extends BaseWebActivity {

	public InstructionsActivity() {
		super("如何收徒", "index.php?s=/App/Web/instructions");
	}
}
