/*
 * Holds constants for the product name, its major, minor and compilation numbers, and developer
 * name and email fields.
 */
package core;

public class Version {
	public static final String	productName			= "Audio Effects Coursework";
	public static final int		majorVersion		= 0;							//Major
	public static final int		minorVersion		= 1;							//Minor
	public static final int		revVersion			= 1;							//Compilation

	public static final String	developerName		= "";
	public static final String	developerEmail		= "";
}
