/*
 * A Serializable type with no fields or methods other than its version ID.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;

public class ExamBean implements Serializable{
	private static final long serialVersionUID = 1L;
}
