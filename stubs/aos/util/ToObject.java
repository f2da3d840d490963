package aos.util;

/** Stand-in for the agent runtime (outside code that no registry serves): boxes a variable's value. */
public class ToObject {
	public static Object box(Object value) {
		return value;
	}
}
