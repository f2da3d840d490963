package aos.jack.jak.logic;

/** Stand-in for the agent runtime (outside code that no registry serves): what an event is known by. */
public class Signature {
	public final String name;

	public Signature(String name) {
		this.name = name;
	}
}
