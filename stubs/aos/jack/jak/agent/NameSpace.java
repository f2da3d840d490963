package aos.jack.jak.agent;

/**
 * Stand-in for the agent runtime (outside code that no registry serves): what a plan finds in the
 * agent or capability it belongs to.
 */
public interface NameSpace {
	/** This name space when it is a c, else null. */
	Object getIF(Class<?> c);

	/** The event template registered under this class name, or null. */
	Object findEvent(String name);

	boolean isEnabled();
}
