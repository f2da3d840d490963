package aos.jack.jak.cursor;

/** Stand-in for the agent runtime (outside code that no registry serves): the answer to a plan's context. */
public class Cursor {
	public static final Cursor trueCursor = new Cursor(true);
	public static final Cursor falseCursor = new Cursor(false);
	private final boolean holds;

	private Cursor(boolean holds) {
		this.holds = holds;
	}

	/** Whether the condition holds. */
	public boolean next() {
		return holds;
	}
}
